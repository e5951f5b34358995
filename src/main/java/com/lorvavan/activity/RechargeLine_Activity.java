/*
 * Lists line top-up packages in a grid and hands the chosen one to Pay_Way_Activity for payment.
 * loadData sets up the grid and its adapter, then getData posts a signed lineSet request and fills
 * both pageBeenList and the adapter from the reply. Tapping a cell copies that package's gid and
 * price into fields, and the racharge_money button reads them to start payment with pay_code 3.
 * Until a cell is tapped, price is empty and the button only shows a toast.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.NewPageAdapter;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.Line_page;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RechargeLine_Activity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private RechargeLine_Activity instance;
    private NewPageAdapter adapter;
    /**
     * Kept beside the adapter so a grid position can be mapped back to its package in onItemClick.
     */
    private List<Line_page.DataBean> pageBeenList = new ArrayList<>();
    private Gson gson;
    private UserConfig userConfig;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.recharge_line_lay);
        instance = RechargeLine_Activity.this;
        gson = new Gson();
        userConfig = UserConfig.instance();
    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView racharge_money = (TextView) findViewById(R.id.racharge_money);
        racharge_money.setOnClickListener(this);
        TextView tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("线路充值");
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new NewPageAdapter(instance);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      // Relies on pageBeenList matching the adapter position for position. getData
                      // hands the same reply list to both, so a tapped position indexes the right
                      // package.
                      view.setPressed(true);
                      Line_page.DataBean bean = pageBeenList.get(position);
                      if(bean!=null){
                          // A later tap replaces the earlier choice, and there is no deselect, so
                          // price keeps the cost of the last tapped package.
                          gid = bean.getPackageX();
                          price = bean.getCost();
                      }
            }
        });
        getData();
    }

    /**
     * Written by the grid listener and read by onClick; both run on the UI thread.
     */
    private String gid,price;

    private void getData() {
        // Signed like the other agent requests: the MD5 of "lineSet", the login name and
        // Configure.sign_key.
        String md5 = MD5.toMD5("lineSet"+userConfig.SJlogin_name+ Configure.sign_key);
        OkHttpUtils.post()
                .url("http://api.example/api/Agent/lineSet")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.toString();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Line_page line_page = gson.fromJson(response, Line_page.class);
                            // The list is used only when the code is 1 and it has at least one
                            // item. Otherwise, or if Gson can't parse the reply, the grid stays
                            // empty and no package can be chosen.
                            if (line_page.getCode() == 1) {
                                List<Line_page.DataBean> beenList = line_page.getData();
                                if (beenList != null) {
                                    if (beenList.size() > 0) {
                                        pageBeenList = beenList;
                                        adapter.addData(beenList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.racharge_money:
                // An empty price means no package has been tapped yet.
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(instance, "请选择线路充值套餐", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The package cost goes as pay_money, exactly the String from getCost, together
                // with its gid and pay_code 3.
                startActivity(new Intent(instance, Pay_Way_Activity.class).putExtra("pay_code", 3).putExtra("pay_money",price).putExtra("gid",gid));
                break;
        }
    }
}
