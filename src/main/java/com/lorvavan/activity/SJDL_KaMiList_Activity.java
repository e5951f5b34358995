/*
 * Lets a logged-in account create a batch of cards. The user picks a card kind from a dropdown,
 * then fills in the count, face value, shopping balance, activation date, valid duration and a
 * note, and the form is posted as a signed request. The dropdown choice sets card_zl, which
 * decides which input rows are shown, which fields are validated and which are sent, so
 * showPopuWindow, onClick and getDataSearch must agree on the codes. On success the screen closes
 * after a short delay. For agent accounts the trader list is also loaded, and a card-list adapter
 * can open a recharge dialog for cards that are not yet activated.
 */
package com.lorvavan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.custom.MyList;
import com.lorvavan.entity.CardSearchBean;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.DL_SJListBean;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.DateUtil;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, type selector, date field and submit button.
 * loadData looks views up in the layout that initViews sets, so initViews has to run first.
 */
public class SJDL_KaMiList_Activity extends BaseActivity implements View.OnClickListener {

    private SJDL_KaMiList_Activity instance;
    /**
     * Dropdown labels. showPopuWindow maps positions 0, 1 and 2 to the card_zl codes "2", "3" and
     * "4", so reordering this list changes which code is sent.
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> stateList = new ArrayList<>();
    private TextView sel_type, tx_dongj_all, tx_jied_all, all_num, txt_date_time, tx_chaxun;
    private MyList my_listview;
    private ScrollView scroll_view;
    private My_listviewAdapter adapter;
    private LinearLayout lin_sj_sel, lin_dongjie_sel, lin_search_result, lin_cart_mianzhi, lin_cart_cash;
    private PopupWindow popupWindow;
    private int page = 1, page_size = 30;
    /**
     * By the way onClick reads them, edit_start_cardnum holds the card count, edit_end_cardnum
     * holds the face value and edit_cash holds the shopping balance.
     */
    private EditText edit_start_cardnum, edit_end_cardnum, edit_cash, txt_time_long, txt_msg, edit_phone;//卡数量 卡面值
    /**
     * The date part of the picker result, which is the text before the first space. It stays null
     * until a date is picked, and the submit checks reject that.
     */
    private String startTime;//激活日期
    private TimeSelector timeSelector;
    private AlertDialog dialog;
    private UserConfig userconfig;
    private Gson gson;
    private AppActionImpl app;
    private TextView shangjia_ok;
    private String edit_cart_num = "";//卡数量
    private int card_type = 1;//卡类型
    /**
     * Card kind code set by the dropdown: "2", "3" or "4". While it is empty, submission is
     * refused.
     */
    private String card_zl = ""; //卡种类型
    private String edit_cart_cash = "";//卡面值
    private String str_cash;//购物卡面值
    private String time_long_str;//时间长度
    private String text_msg;//备注信息

    /**
     * Trader labels. Index 0 holds the "未选择" placeholder, so each label's index matches the id at
     * the same index in sjListID, where the placeholder's id is an empty string.
     */
    private List<String> sjList = new ArrayList<>();
    private List<String> sjListID = new ArrayList<>();
    private ImageView img_back;
    private String sjid = "";

    /**
     * Keeps the activity reference that the inner adapters and callbacks use, creates the request
     * helper, fills the dropdown labels and sets the layout that loadData searches.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userconfig = UserConfig.instance();
        gson = new Gson();
        app = new AppActionImpl(instance);
        typeList.add("话费卡");
        typeList.add("购物卡");
        typeList.add("混合卡");
        stateList.add("未激活");
        stateList.add("已冻结");
        setContentView(R.layout.kami_list);
    }

    /**
     * Binds the form widgets and click handlers and attaches an empty adapter to the card list.
     * lin_cart_mianzhi and lin_cart_cash are kept so the dropdown can show or hide the face-value
     * and shopping-balance rows.
     */
    @Override
    public void loadData() {

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        sel_type = (TextView) findViewById(R.id.sel_type);
        sel_type.setOnClickListener(this);
        tx_chaxun = (TextView) findViewById(R.id.tx_chaxun);
        tx_chaxun.setOnClickListener(this);
        all_num = (TextView) findViewById(R.id.all_num);


        tx_dongj_all = (TextView) findViewById(R.id.tx_dongj_all);
        tx_dongj_all.setOnClickListener(this);

        tx_jied_all = (TextView) findViewById(R.id.tx_jied_all);
        tx_jied_all.setOnClickListener(this);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        lin_sj_sel = (LinearLayout) findViewById(R.id.lin_sj_sel);
        lin_dongjie_sel = (LinearLayout) findViewById(R.id.lin_dongjie_sel);

        //查询结果
        lin_search_result = (LinearLayout) findViewById(R.id.lin_search_result);
        edit_start_cardnum = (EditText) findViewById(R.id.edit_start_cardnum);
        edit_end_cardnum = (EditText) findViewById(R.id.edit_end_cardnum);

        txt_date_time = (TextView) findViewById(R.id.txt_date_time);
        txt_date_time.setOnClickListener(this);

        lin_cart_mianzhi = (LinearLayout) findViewById(R.id.lin_cart_mianzhi);
        lin_cart_cash = (LinearLayout) findViewById(R.id.lin_cart_cash);//购物卡现金

        edit_cash = (EditText) findViewById(R.id.edit_cash);


        txt_time_long = (EditText) findViewById(R.id.txt_time_long);
        txt_msg = (EditText) findViewById(R.id.edit_msg);

        my_listview = (MyList) findViewById(R.id.my_Listview);
        adapter = new My_listviewAdapter(instance);
        my_listview.setAdapter(adapter);

        // Only accounts flagged as agents fetch the trader list; for all others sjList stays
        // empty.
        if (userconfig.IsDL) {
            getAllSJList();
        }


    }


    /**
     * 获取所有商家列表
     */
    private void getAllSJList() {
        // Queries traders for the current login with the three filters left empty. On code 1 the
        // whole body is parsed again by Gson into DL_SJListBean. A body without code is only
        // logged, and the error listener leaves the lists untouched.
        app.getTrader(userconfig.SJlogin_name, "", "", "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        DL_SJListBean bean = new Gson().fromJson(jsonObject.toString(), DL_SJListBean.class);
                        List<DL_SJListBean.DataBean> data = bean.getData();
                        // An empty data list skips initAllSJ, so not even the placeholder entry is
                        // added.
                        if (data.size() > 0)
                            initAllSJ(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    /**
     * Appends rather than replaces. With two traders the lists become [placeholder, label1,
     * label2] and ["", id1, id2].
     */
    private void initAllSJ(List<DL_SJListBean.DataBean> data) {
        sjList.add("未选择");
        sjListID.add("");
        for (DL_SJListBean.DataBean bean : data) {
            sjListID.add(bean.getId());
            sjList.add("VIP:" + bean.getNick_name() + "  ID:" + bean.getId());
        }


    }


    /**
     * Dispatches on the tapped view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.sel_type://卡类型
                // The popup takes the selector's current width so the dropdown lines up under it.
                int mWidth = sel_type.getWidth();
                showPopuWindow(mWidth, typeList, sel_type);
                break;

            case R.id.txt_date_time://选择时间
                startTimeSel();
                break;

            case R.id.tx_chaxun://查询


                // The inputs are trimmed, so a field holding only spaces counts as empty in the
                // checks below.
                edit_cart_num = edit_start_cardnum.getText().toString().trim();
                edit_cart_cash = edit_end_cardnum.getText().toString().trim();
                str_cash = edit_cash.getText().toString().trim();

                time_long_str = txt_time_long.getText().toString().trim();
                text_msg = txt_msg.getText().toString().trim();//备注

                // The checks run in a fixed order. Each failure shows one toast and breaks out of
                // the switch, so only the first missing field is reported and nothing is sent.
                if (TextUtils.isEmpty(card_zl)) {
                    Toast.makeText(instance, "请先选择卡类型", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(edit_cart_num)) {
                    Toast.makeText(instance, "请输入卡数量", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (card_zl.equals("2")) {//话费卡只需要卡面值
                    if (TextUtils.isEmpty(edit_cart_cash)) {
                        Toast.makeText(instance, "请输入卡面值", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else if (card_zl.equals("3")) {
                    if (TextUtils.isEmpty(str_cash)) {
                        Toast.makeText(instance, "请输入购物余额面值", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(edit_cart_cash)) {
                        Toast.makeText(instance, "请输入卡面值", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(str_cash)) {
                        Toast.makeText(instance, "请输入购物余额面值", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(instance, "请选择激活日期", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(time_long_str)) {
                    Toast.makeText(instance, "请输入有效时长", Toast.LENGTH_SHORT).show();
                    break;
                }
                //隐藏软键盘
                hideSoftWorldInput(txt_msg, true);
                // Reached only when every required field is present; the note may be empty.
                getDataSearch();
                break;

        }
    }

    /**
     * Opens a year-month-day picker bounded by DateUtil's start and end times. A result of the
     * form "Y-M-D h:m" becomes "Y-M-D". A result without a space is ignored, leaving startTime and
     * the label unchanged.
     */
    public void startTimeSel() {
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(" ")) {
                        startTime = time.split(" ")[0];
                        txt_date_time.setText(startTime);
                    }
                }
            }
        }, DateUtil.get_new_StartTime(), DateUtil.getEndTime());
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();
    }


    /**
     * 创建卡片
     */
    private void getDataSearch() {
        // The signature is the MD5 of "card_add" + login name + Configure.sign_key, and it is sent
        // as "sign" together with the form fields.
        String md5 = MD5.toMD5("card_add" + userconfig.SJlogin_name + Configure.sign_key);
        Map<String, String> map = new HashMap<>();
        map.put("login_name", userconfig.SJlogin_name);
        map.put("number", edit_cart_num);
        // The kind code goes out as "baoyue", and the money fields below depend on it.
        map.put("baoyue", card_zl);
        // "2" sends the face value as money and "3" sends the shopping balance as money. "4" sends
        // the face value as money plus the balance as cash. This mirrors the checks in onClick.
        if (card_zl.equals("2")) {
            map.put("money", edit_cart_cash);
        } else if (card_zl.equals("3")) {
            map.put("money", str_cash);
        } else {
            map.put("money", edit_cart_cash);
            map.put("cash", str_cash);
        }
        // The picked activation date is sent as validEndDate and the duration text as expDate.
        map.put("validEndDate", startTime);
        map.put("expDate", time_long_str);
        map.put("desc", text_msg);
        map.put("sign", md5);
        OkHttpUtils
                .post()
                .url("http://shop.example/api/Agent/card_add")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // Transport failures show nothing to the user.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    // The server's msg is toasted for any code. Code 1 also schedules finish after
                    // 600 ms so the toast can appear first. A body that is not JSON, or that lacks
                    // msg or code, falls into the catch and shows no message.
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getInt("code") == 1) {
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        instance.finish();
                                    }
                                }, 600);
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * popupWindow
     */
    private void showPopuWindow(int width, final List<String> list, View view) {
        // A new popup is built only when none is showing, so tapping the selector while it is open
        // does nothing. The layout and adapter are inflated again on each opening.
        if (popupWindow == null || !popupWindow.isShowing()) {
            LinearLayout ll_popup = (LinearLayout) LayoutInflater.from(instance).inflate(
                    R.layout.meua_sel_state_list, null);
            ListView meua_list = (ListView) ll_popup
                    .findViewById(R.id.meua_list);
            final Meua_State_Adapter adapter = new Meua_State_Adapter(instance);
            adapter.addList(list);
            meua_list.setAdapter(adapter);
            meua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For typeList, position 0 sets "2" and shows only the face-value row, 1 sets
                    // "3" and shows only the balance row, and 2 sets "4" and shows both. These
                    // match the fields that the submit checks require.
                    String str = list.get(position);
                    sel_type.setText(str);
                    switch (position) {
                        case 0:
                            card_zl = "2";//话费卡
                            lin_cart_mianzhi.setVisibility(View.VISIBLE);
                            lin_cart_cash.setVisibility(View.GONE);
                            break;
                        case 1:
                            card_zl = "3";//购物卡
                            lin_cart_mianzhi.setVisibility(View.GONE);
                            lin_cart_cash.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            card_zl = "4";//混合卡
                            lin_cart_mianzhi.setVisibility(View.VISIBLE);
                            lin_cart_cash.setVisibility(View.VISIBLE);

                            break;
                    }

                    popupWindow.dismiss();
                }
            });
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(ll_popup, width, height);
            // Being focusable and having a background drawable lets an outside touch or the back
            // key dismiss the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popupWindow.showAsDropDown(view);

        }
    }

    /**
     * Does nothing when no popup has ever been created.
     */
    public void popupWindowHide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 列表的holder
     */
    public class ViewHolder {
        public TextView tx_all;
    }

    /**
     * Dropdown row adapter. addList stores the given list itself, not a copy, and getCount reads
     * it, so addList has to come before the list view is drawn.
     */
    public class Meua_State_Adapter extends BaseAdapter {
        private List<String> list;
        private Context context;

        public Meua_State_Adapter(Context context) {
            this.context = context;
        }

        public void addList(List<String> lists) {
            list = lists;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its ViewHolder tag when one is available, and inflates only
         * for new rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.meua_sel_list, null);
                holder.tx_all = (TextView) convertView
                        .findViewById(R.id.tx_all);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String str = list.get(position);
            holder.tx_all.setText(str);

            return convertView;
        }

    }

    /**
     * 卡片列表
     */
    public class My_listviewAdapter extends BaseAdapter {
        private List<CardSearchBean.DataBean> beanList = new ArrayList<>();
        private Context context;

        public My_listviewAdapter(Context activity) {
            this.context = activity;
        }

        public void addList(List<CardSearchBean.DataBean> lists) {
            beanList.addAll(lists);
        }

        public void clean() {
            beanList.clear();
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.card_search_item, null);
                holder.tx_card_num = (TextView) convertView.findViewById(R.id.tx_card_num);
                holder.tx_card_pwd = (TextView) convertView.findViewById(R.id.tx_card_pwd);
                holder.tx_card_price = (TextView) convertView.findViewById(R.id.tx_card_price);
                holder.card_pay = (TextView) convertView.findViewById(R.id.card_pay);//充值
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            final CardSearchBean.DataBean bean = beanList.get(position);

            if (bean != null) {
                holder.tx_card_num.setText(bean.getCard_num());//卡号
                holder.tx_card_pwd.setText(bean.getCard_pwd());//密码
                // The suffix depends on the kind: "2" turns a price of 50 into "50元话费", "3" turns
                // it into "50元现金", and any other kind, such as "4", shows the bare price.
                String type = bean.getBaoyue();
                String str = bean.getPrice();
                if (type.equals("2")) {
                    str = str + "元话费";
                } else if (type.equals("3")) {
                    str = str + "元现金";
                }
                holder.tx_card_price.setText(str);
                // Only cards whose is_actived is "0" get the recharge button. The listener is
                // rebound on every bind and the button is hidden otherwise, because recycled rows
                // would keep a previous card's state.
                if (bean.getIs_actived().equals("0")) {
                    holder.card_pay.setVisibility(View.VISIBLE);
                    holder.card_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出
                            String card_num = bean.getCard_num();
                            String card_pwd = bean.getCard_pwd();
                            showMyDialog(card_num, card_pwd);
                        }
                    });
                } else {
                    holder.card_pay.setVisibility(View.GONE);
                }

            }
            return convertView;
        }
    }

    public class MyHolder {
        public TextView tx_card_num, tx_card_pwd, tx_card_price, card_pay;
    }


    /**
     * Inflates the recharge layout, shows the dialog and then replaces the window content, since
     * the window's content is built by show. The placeholder EditText set before show stops the
     * dialog from blocking the soft keyboard for the phone field. A touch outside cancels the
     * dialog.
     */
    private void showMyDialog(final String card_num, final String card_pwd) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.recharge_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        dialog.setView(new EditText(instance));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        // Kept in fields so the click handler and the callbacks in recharge_card reach the widgets
        // of the dialog currently open.
        edit_phone = (EditText) layout.findViewById(R.id.edit_phone);
        shangjia_ok = (TextView) layout.findViewById(R.id.shangjia_ok);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//开始充值
                String phone = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(instance, "请输入手机号码...", Toast.LENGTH_SHORT).show();

                } else {
                    // Disabled to block repeat taps while the request runs; both the response and
                    // error callbacks enable it again.
                    shangjia_ok.setEnabled(false);
                    recharge_card(phone, card_num, card_pwd);
                }
            }
        });
    }


    /**
     * 充值
     */
    private void recharge_card(String phone, String card_num, String card_pwd) {
        // Sends the login name, phone, card number and password, and toasts the server's message
        // whatever the code.
        app.RechargeToUser(userconfig.SJlogin_name, phone, card_num, card_pwd, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shangjia_ok.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                shangjia_ok.setEnabled(true);
            }
        });

        // The dialog is closed right after the request is queued, before any answer arrives, so
        // the result shows only as a toast.
        if (dialog != null) {
            dialog.dismiss();

        }
    }


}
