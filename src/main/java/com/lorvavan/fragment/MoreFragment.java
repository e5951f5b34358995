/*
 * Builds the account screen. initViews creates the network and image helpers and has the shared
 * UserConfig singleton load its seller-side settings. loadData then binds the tappable rows to
 * this class's click handler and starts the requests for the server-driven link list and the
 * profile. onResume refreshes the balance and the agent-switch state each time the screen comes
 * back, writing results both into the views and into the singleton that other screens read.
 * onClick routes each tapped row to its screen, and the inner ListAdapter draws the fetched links,
 * each of which opens in a web screen.
 */
package com.lorvavan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvavan.R;
import com.lorvavan.activity.AboutActivity;
import com.lorvavan.activity.AppManager;
import com.lorvavan.activity.CallRecordActivity;
import com.lorvavan.activity.DaiLi_ApplyActivity;
import com.lorvavan.activity.HelpActivity;
import com.lorvavan.activity.MY_Card_Page_Activity;
import com.lorvavan.activity.MyCollectedActivity;
import com.lorvavan.activity.MyCouponActivity;
import com.lorvavan.activity.MyMessageActivity;
import com.lorvavan.activity.New_SjDl_Activity;
import com.lorvavan.activity.QuanLinkActivity;
import com.lorvavan.activity.RechargeActivity;
import com.lorvavan.activity.RecommendActivity;
import com.lorvavan.activity.SelectIconActivity;
import com.lorvavan.activity.SettingActivity;
import com.lorvavan.activity.Shangjia_LoginActivity;
import com.lorvavan.activity.WebActivity;
import com.lorvavan.activity.YiJianActivity;
import com.lorvavan.custom.CircleImageView;
import com.lorvavan.custom.MyList;
import com.lorvavan.entity.AdBean;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppAction;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.tools.AsyncBitmapLoader;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MoreFragment extends BaseFragment implements
        android.view.View.OnClickListener {
    /**
     * Avatar view, drawn by setViewData and onActivityResult through asyncBitmapLoader.
     */
    private CircleImageView img_circle;
    /**
     * Tappable rows. Only rel_my_daic changes at runtime: the agent-switch responses toggle its
     * visibility together with tx_update.
     */
    private RelativeLayout rel_head, rel_list, rel_my_quan, rel_my_friend,
            rel_online, rel_phone_list, rel_question, rel_about_us,
            rel_my_collect, rel_my_list, rel_sj_card_page, rel_yecz,
            rel_phone, rel_my_daic;
    /**
     * tx_money shows the balance with the unit suffix, first from the cached config value and then
     * from query; tx_balance shows the gold value from query.
     */
    private TextView nick_name, tx_money, tx_tel, tx_balance;
    /**
     * Used only for the avatar; the link list icons go through the ImageLoader singleton instead.
     */
    private AsyncBitmapLoader asyncBitmapLoader;
    /**
     * Network facade whose methods report back through Volley listeners with a parsed JSONObject.
     */
    private AppAction app;
    private ImageView tx_msg, tx_setting;
    private RelativeLayout rel_sj_dl_login;
    private TextView tx_sjlogin;
    private MyList mylistview;
    private ImageView img_hehr;
    /**
     * Filled only by getMoreData and shared by reference with ListAdapter and the item click
     * handler, so adapter positions and click positions index the same entries. Nothing in this
     * class clears it, so a second getMoreData call would append duplicates.
     */
    private List<AdBean> list_more; // 内容
    /**
     * Process-wide singleton; balance, uid, isOpen, nickname_l and user_icon_l written here are
     * seen by any other code that reads it.
     */
    private UserConfig config;
    private TextView tx_update;
    /**
     * Last my_status from the agent-switch response; it stays null until one succeeds and is
     * passed as an extra to the agent application screen.
     */
    private String my_status;

    @Override
    public void initVariables() {
    }

    /**
     * Creates the helpers before any request can run, because loadData and the callbacks
     * dereference app, config and list_more without null checks.
     */
    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        asyncBitmapLoader = new AsyncBitmapLoader();
        app = new AppActionImpl(getActivity());
        list_more = new ArrayList<AdBean>();
        config = UserConfig.instance();
        // Runs before the view is inflated so config is loaded before loadData and onClick read
        // it.
        config.getSJConfig(getActivity());
        // Inflated with a null parent, so the root's own layout_ attributes from the XML are
        // ignored and the host container decides its size.
        View view = inflater.inflate(R.layout.fragment_more, null);
        return view;
    }

    @Override
    public void loadData(View view) {
        // Looks up each view and registers this fragment as the click listener for every row that
        // onClick handles.
        img_circle = (CircleImageView) view.findViewById(R.id.img_circle);
        rel_head = (RelativeLayout) view.findViewById(R.id.rel_head);
        rel_head.setOnClickListener(this);
        rel_list = (RelativeLayout) view.findViewById(R.id.rel_list);
        rel_list.setOnClickListener(this);
        rel_my_daic = (RelativeLayout) view.findViewById(R.id.rel_my_daic);
        rel_my_daic.setOnClickListener(this);
        tx_update = (TextView) view.findViewById(R.id.tx_update);
        tx_update.setOnClickListener(this);
        rel_my_quan = (RelativeLayout) view.findViewById(R.id.rel_my_quan);
        rel_my_quan.setOnClickListener(this);
        rel_my_friend = (RelativeLayout) view.findViewById(R.id.rel_my_friend);
        rel_my_friend.setOnClickListener(this);
        rel_phone = (RelativeLayout) view.findViewById(R.id.rel_phone);
        rel_phone.setOnClickListener(this);
        nick_name = (TextView) view.findViewById(R.id.nick_name);
        tx_tel = (TextView) view.findViewById(R.id.tx_tel);
        tx_msg = (ImageView) view.findViewById(R.id.tx_msg);
        tx_msg.setOnClickListener(this);
        tx_setting = (ImageView) view.findViewById(R.id.tx_setting);
        tx_setting.setOnClickListener(this);
        rel_online = (RelativeLayout) view.findViewById(R.id.rel_online);
        rel_online.setOnClickListener(this);
        tx_money = (TextView) view.findViewById(R.id.tx_money);
        // Shows the cached balance at once; query overwrites it with the server value when its
        // response arrives.
        tx_money.setText(config.balance + "元");
        rel_phone_list = (RelativeLayout) view
                .findViewById(R.id.rel_phone_list);
        rel_phone_list.setOnClickListener(this);
        tx_balance = (TextView) view.findViewById(R.id.tx_balance);
        rel_question = (RelativeLayout) view.findViewById(R.id.rel_question);
        rel_question.setOnClickListener(this);
        rel_about_us = (RelativeLayout) view.findViewById(R.id.rel_about_us);
        rel_about_us.setOnClickListener(this);
        rel_my_collect = (RelativeLayout) view
                .findViewById(R.id.rel_my_collect);
        rel_my_collect.setOnClickListener(this);
        rel_my_list = (RelativeLayout) view.findViewById(R.id.rel_my_list);
        rel_my_list.setOnClickListener(this);
        rel_sj_dl_login = (RelativeLayout) view
                .findViewById(R.id.rel_sj_dl_login);
        rel_sj_dl_login.setOnClickListener(this);
        tx_sjlogin = (TextView) view.findViewById(R.id.tx_sjlogin);
        tx_sjlogin.setOnClickListener(this);
        rel_sj_card_page = (RelativeLayout) view
                .findViewById(R.id.rel_sj_card_page);
        rel_sj_card_page.setOnClickListener(this);
        img_hehr = (ImageView) view.findViewById(R.id.img_hehr);
        rel_yecz = (RelativeLayout) view.findViewById(R.id.rel_yecz);
        rel_yecz.setOnClickListener(this);
        RelativeLayout rel_share = (RelativeLayout) view.findViewById(R.id.rel_share);
        rel_share.setOnClickListener(this);
        mylistview = (MyList) view.findViewById(R.id.mylistview);
        tx_tel.setText(config.phone);
        // Keeps the embedded list from taking focus when its adapter is set.
        mylistview.setFocusable(false);
        // 加载数据
        getMoreData(); // 获取更多
        getIcon();// 查询头像
    }

    /**
     * 代理开关状态判断
     */
    private void getJoinSwitch() {
        // The request is signed by hashing the endpoint name, the phone and Configure.sign_key
        // together; getDLData uses the same pattern with its own endpoint name.
        final String md5 = MD5.toMD5("joinSwitch" + config.phone + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/Agent/joinSwitch")
                .addParams("phone", config.phone).addParams("sign", md5)
                .build().execute(new StringCallback() {
            // A failed request changes nothing, so the rows keep whatever visibility they had.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsobject;
                try {
                    jsobject = new JSONObject(response);
                    // Code 1 means success. Any other code shows the server's msg text as a toast.
                    // A missing key makes getInt or getString throw, and the empty catch below
                    // drops the whole response.
                    int code = jsobject.getInt("code");
                    if (code==1) {
                        JSONObject jsob = jsobject.getJSONObject("data");
                        String status = jsob.getString("status");
                        // my_status decides the partner icon and whether status is looked at. For
                        // example, my_status "2" with status "0" gives the pressed icon and hides
                        // the agent rows; my_status "1" hides them whatever status says.
                        my_status = jsob.getString("my_status");
                        if (!TextUtils.isEmpty(my_status)) {
                            // Value "1" always hides the agent entry and clears isOpen, without
                            // consulting status.
                            if (my_status.equals("1")) {
                                config.isOpen = false;
                                rel_my_daic.setVisibility(View.GONE);
                                tx_update.setVisibility(View.GONE);
                                img_hehr.setImageResource(R.drawable.ic_partner_pressed);
                            } else {
                                if (my_status.equals("2")) {
                                    img_hehr.setImageResource(R.drawable.ic_partner_pressed);
                                } else {
                                    img_hehr.setImageResource(R.drawable.ic_partner_normal);
                                }
                                // An empty status leaves the rows and isOpen as they were; "1"
                                // shows them and any other value hides them.
                                if (!TextUtils.isEmpty(status)) {
                                    if (status.equals("1")) {
                                        config.isOpen = true;
                                        rel_my_daic.setVisibility(View.VISIBLE);
                                        tx_update.setVisibility(View.VISIBLE);
                                    } else {
                                        config.isOpen = false;
                                        rel_my_daic.setVisibility(View.GONE);
                                        tx_update.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // An empty my_status is treated as open: the rows are shown and isOpen
                            // is set, while the partner icon is left unchanged.
                            config.isOpen = true;
                            rel_my_daic.setVisibility(View.VISIBLE);
                            tx_update.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                jsobject
                                        .getString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Simpler switch check: the response code alone decides, 1 showing the agent rows and setting
     * isOpen, anything else hiding them and clearing it.
     */
    private void getDLData() {
        final String md5 = MD5.toMD5("joinSet2" + config.phone + Configure.sign_key);
        OkHttpUtils.post().url("http://api.shop.example/api/Agent/joinSet2")
                .addParams("phone", config.phone).addParams("sign", md5)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.toString();
            }

            @Override
            public void onResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code==1) {
                        config.isOpen = true;
                        rel_my_daic.setVisibility(View.VISIBLE);
                        tx_update.setVisibility(View.VISIBLE);
                    } else {
                        config.isOpen = false;
                        rel_my_daic.setVisibility(View.GONE);
                        tx_update.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the balance and the agent state reflect changes
        // made while another screen was in front.
        query();
        getJoinSwitch();
    }

    /**
     * 获取用户信息，头像，昵称
     */
    private void getIcon() {
        // On success the nickname and icon address are stored in config, persisted, and then
        // drawn. A missing icon key throws after nickname_l has been set, so the new nickname
        // stays in memory unsaved and undrawn.
        app.getUserInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null) {
                        if (data.getString("nickname") != null) {
                            config.nickname_l = data.getString("nickname");
                        } else {
                            config.nickname_l = "";
                        }
                        config.user_icon_l = data.getString("icon");
                        // Saved before drawing, so the stored profile matches what the screen is
                        // about to show.
                        config.saveUserConfig(getActivity());
                        setViewData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    protected void setViewData() {
        // Falls back to the placeholder for null, empty, or the literal text "null", which
        // org.json's getString returns for a JSON null value.
        if (config.nickname_l != null
                && !TextUtils.isEmpty(config.nickname_l)
                && !config.nickname_l.equals("")
                && !config.nickname_l.equals("null")) {
            nick_name.setText(config.nickname_l);
        } else {
            nick_name.setText("未设置");
        }

        // Any non-empty address triggers a load here, while onActivityResult requires more than
        // five characters.
        if (config.user_icon_l != null && config.user_icon_l.length() > 0) {
            asyncBitmapLoader.loadBitmap("", getActivity(), img_circle,
                    config.user_icon_l,
                    new AsyncBitmapLoader.ImageCallBack() {
                        @Override
                        public void imageLoad(ImageView imageView,
                                              Bitmap bitmap) {
                            // Only a non-null bitmap is applied, so a failed load keeps the image
                            // already shown.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    private void getMoreData() {
        // Each array element maps title to title, icon to content and url to link. A missing key
        // throws partway through the loop. Entries added before it stay in list_more, but
        // initGridView is then never called.
        app.AccountMore(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    final int code = response.getInt("code");
                    if (code == 1) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            AdBean ad = new AdBean();
                            ad.title = jo.getString("title");
                            ad.content = jo.getString("icon");
                            ad.link = jo.getString("url");
                            list_more.add(ad);
                        }
                        // With an empty array no adapter is set, so the list stays blank.
                        if (list_more.size() > 0) {
                            initGridView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    protected void initGridView() {
        // A new adapter is built over list_more itself, so the click handler below can index the
        // same list by position.
        ListAdapter adapter = new ListAdapter(getActivity(), list_more);
        mylistview.setAdapter(adapter);
        mylistview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The link goes to WebActivity under the key "url" through AppManager
                        // rather than a direct startActivity.
                        String link = list_more.get(position).link;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", link);
                        AppManager.getAppManager().startActivity(getActivity(),
                                WebActivity.class, bundle);
                    }
                });
    }

    private void query() {
        // Success (code 1) updates the balance, gold and uid. Error responses and failures leave
        // the screen and config unchanged.
        app.AccountQuery(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 1) {
                        JSONObject data = response.getJSONObject("data");
                        // get accepts any JSON type, so a numeric balance of 12.5 becomes the text
                        // "12.5", shown as "12.5元" and cached in config for the next time loadData
                        // runs.
                        String balance = String.valueOf(data.get("balance"));
                        String gold = String.valueOf(data.getString("gold"));
                        if (balance != null) {
                            config.balance = balance;
                            tx_money.setText(balance + "元");
                            tx_balance.setText(gold + "元");
                        }
                        // uid is overwritten only when the response carries it, so an earlier
                        // value survives responses without it.
                        if (data.has("uid")) {
                            config.uid = data.getString("uid");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        // One handler for every registered view, dispatched by view id; ids not listed fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.tx_msg:
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rel_head:
                // Request code 1 pairs with the check in onActivityResult, which reacts only when
                // the picker returns result code 2.
                startActivityForResult(new Intent(getActivity(), SelectIconActivity.class), 1);
                break;
            case R.id.tx_update:
            // Both views open the same application screen; my_status may still be null if the
            // switch request has not answered yet.
            case R.id.rel_my_daic:
                startActivity(new Intent(getActivity(), DaiLi_ApplyActivity.class)
                        .putExtra("my_status", my_status));
                break;
            case R.id.rel_list:
                // Argument 1 selects the order-list path in startAct; any other value selects the
                // cart.
                startAct(1);
                break;
            case R.id.rel_my_quan:
                //我的优惠券
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.rel_my_collect:
                // 选中收藏
                Bundle bundle = new Bundle();
                // CollectCode tells MyCollectedActivity which list to show: 1 here for collected
                // items, 2 below for browsing history.
                bundle.putInt("CollectCode", 1);
                AppManager.getAppManager().startActivity(getActivity(),
                        MyCollectedActivity.class, bundle);
                break;
            case R.id.rel_my_list:
                // 历史浏览
                Bundle bund = new Bundle();
                bund.putInt("CollectCode", 2);
                AppManager.getAppManager().startActivity(getActivity(),
                        MyCollectedActivity.class, bund);
                break;
            case R.id.tx_sjlogin:
            case R.id.rel_sj_dl_login:
                // The seller login flag chooses between the seller panel and the seller login
                // screen.
                if (config.SJisLogin) {
                    AppManager.getAppManager().startActivity(getActivity(), New_SjDl_Activity.class);
                } else {
                    AppManager.getAppManager().startActivity(getActivity(), Shangjia_LoginActivity.class);
                }
                break;
            case R.id.rel_sj_card_page:
                AppManager.getAppManager().startActivity(getActivity(), MY_Card_Page_Activity.class);
                break;
            case R.id.rel_yecz:
                AppManager.getAppManager().startActivity(getActivity(), RechargeActivity.class);
                break;
            case R.id.rel_my_friend:
                AppManager.getAppManager().startActivity(getActivity(), RecommendActivity.class);
                break;
            case R.id.rel_question:
                AppManager.getAppManager()
                        .startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.rel_online:
                Intent intents = new Intent(getActivity(), YiJianActivity.class);
                startActivity(intents);
                break;
            case R.id.rel_phone:
                String phone = config.hotline;
                // An empty hotline shows a toast instead. ACTION_DIAL only opens the dialer with
                // the number filled in, so no call permission is needed.
                if (!phone.equals("")) {
                    Intent inTent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + phone));
                    startActivity(inTent);
                } else {
                    Toast.makeText(getActivity(), "暂无客服热线", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rel_about_us:
                AppManager.getAppManager()
                        .startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.rel_phone_list:
                AppManager.getAppManager()
                        .startActivity(getActivity(), CallRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the new icon and nickname from config rather than from the returned Intent, so the
        // picker must have stored them there before returning code 2.
        if (requestCode == 1 && resultCode == 2) {
            if (config.user_icon_l != null && config.user_icon_l.length() > 5) {
                asyncBitmapLoader.loadBitmap("", getActivity(), img_circle,
                        config.user_icon_l,
                        new AsyncBitmapLoader.ImageCallBack() {
                            @Override
                            public void imageLoad(ImageView imageView,
                                                  Bitmap bitmap) {
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
            }
            // Same placeholder rule as setViewData, minus its redundant empty-string check.
            if (config.nickname_l != null
                    && !TextUtils.isEmpty(config.nickname_l)
                    && !config.nickname_l.equals("null")) {
                nick_name.setText(config.nickname_l);
            } else {
                nick_name.setText("未设置");
            }
        }
        // Passed to super for every request, including ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the external app is installed, an explicit intent targets its order-list or cart
     * activity. If that launch throws, or the app is absent, a toast is shown and the matching
     * in-app web page opens in QuanLinkActivity, with the page address under "goodsid" and a
     * title.
     */
    private void startAct(int i) {
        boolean taobao = checkPackage(this.getActivity(), "com.taobao.taobao");
        if (taobao) {
            try {
                Intent intent = new Intent();
                intent.setAction("Android.intent.action.VIEW");
                Uri uri = Uri
                        .parse("http://uland.taobao.com/coupon/edetail?");
                intent.setData(uri);
                // setClassName makes the intent explicit, so only that component can receive it; i
                // equal to 1 picks the order list, anything else the cart.
                if (i == 1) {
                    intent.setClassName("com.taobao.taobao",
                            "com.taobao.order.list.OrderListActivity");
                } else {
                    intent.setClassName("com.taobao.taobao",
                            "com.taobao.android.trade.cart.CartActivity");
                }
                startActivity(intent);
            } catch (Exception e) {
                // Any launch failure, such as a missing activity in that app, lands here and falls
                // back to the in-app page for the same target.
                Toast.makeText(getActivity(), R.string.open_link_erro,
                        Toast.LENGTH_SHORT).show();
                if (i == 1) {
                    startActivity(new Intent(getActivity(),
                            QuanLinkActivity.class).putExtra(
                            "goodsid",
                            "http://h5.m.taobao.com/mlapp/olist.html").putExtra(
                            "title", "淘宝订单"));
                } else {
                    startActivity(new Intent(getActivity(),
                            QuanLinkActivity.class).putExtra("goodsid",
                            "http://h5.m.taobao.com/mlapp/cart.html")
                            .putExtra("title", "购物车"));
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.open_link_onWeb,
                    Toast.LENGTH_SHORT).show();
            if (i == 1) {
                startActivity(new Intent(getActivity(), QuanLinkActivity.class)
                        .putExtra("goodsid",
                                "http://h5.m.taobao.com/mlapp/olist.html")
                        .putExtra("title", "淘宝订单"));
            } else {
                startActivity(new Intent(getActivity(), QuanLinkActivity.class)
                        .putExtra("goodsid",
                                "http://h5.m.taobao.com/mlapp/cart.html")
                        .putExtra("title", "购物车"));
            }
        }
    }

    /**
     * Null or empty names return false without asking the PackageManager. Otherwise getPackageInfo
     * throws NameNotFoundException for a package it cannot see, which maps to false; on newer
     * Android versions that also depends on the app's declared package visibility.
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adapter over the fragment's list_more; getItemId returns the position, since entries carry
     * no id of their own.
     */
    public class ListAdapter extends BaseAdapter {
        private List<AdBean> list;
        private Context context;

        public ListAdapter(Context context, List<AdBean> list) {
            this.context = context;
            this.list = list;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the children only for a new row, caching them in the tag so
            // recycled rows reuse the same holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = (LayoutInflater.from(context)).inflate(
                        R.layout.more_url_item, null);
                holder.img_icon = (CircleImageView) convertView
                        .findViewById(R.id.img_icon);
                holder.tx_title = (TextView) convertView
                        .findViewById(R.id.tx_title);
                holder.bold_line = convertView.findViewById(R.id.bold_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title and icon come from the entry at this position, so they are rewritten on
            // every bind, including for recycled rows.
            AdBean bean = list.get(position);
            // every fourth row shows the thick separator
            if ((position + 1) % 4 == 0) {
                holder.bold_line.setVisibility(View.VISIBLE);
            } else {
                // Must hide the line explicitly, because a recycled row may still show it from an
                // earlier position; zero-based positions 3, 7 and 11 give rows 4, 8 and 12, which
                // show it.
                holder.bold_line.setVisibility(View.GONE);
            }
            // content holds the icon address set in getMoreData; the ImageLoader singleton must be
            // initialized before this call.
            ImageLoader.getInstance().displayImage(bean.content, holder.img_icon);
            holder.tx_title.setText(bean.title);
            return convertView;
        }
    }

    /**
     * Per-row cache of the child views, filled once when the row is inflated.
     */
    public class ViewHolder {
        public CircleImageView img_icon;
        public TextView tx_title;
        public View bold_line;
    }
}
