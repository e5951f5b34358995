/*
 * Lists card batches for the logged-in agent page by page, and lets the user download each batch's
 * spreadsheet to a folder on external storage. getData posts a signed request for the current page
 * and appends the rows to both allData and the adapter; reaching the list's end calls onLoad,
 * which advances page and fetches again. The adapter calls postData with a row view whose tag is
 * its position; down_file saves that row's file under downloadxls, opens it, and marks the row as
 * downloaded.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.adapter.Load_Adapter;
import com.lorvavan.entity.Card_PutBean;
import com.lorvavan.entity.Configure;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.tools.MD5;
import com.lorvavan.tools.Util;
import com.lorvavan.ui.LoadListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SJDL_CardPutout_Activity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, Load_Adapter.Post_CallBack {
    /**
     * Self-reference used as the Context inside callbacks.
     */
    private SJDL_CardPutout_Activity instance;
    private UserConfig userConfig;
    /**
     * Paging starts at page 1 with 16 rows per request; page is only ever incremented.
     */
    private int pageSize = 16, page = 1;
    private LoadListView loadView;
    private Load_Adapter adapter;
    /**
     * Names of files already in the download folder, read once in loadData and handed to the
     * adapter.
     */
    private List<String> pathList;
    /**
     * Every row received so far, across all pages; postData looks up a row's entry here by its tag
     * position.
     */
    private List<Card_PutBean.DataBean> allData = new ArrayList<>();
    private Gson gson;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userConfig = UserConfig.instance();
        gson = new Gson();
        setContentView(R.layout.card_put_lay);

    }

    @Override
    public void loadData() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // Same folder that down_file later writes into.
        pathList = Util.getFilesAllName(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloadxls");

        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);
        adapter = new Load_Adapter(instance, this, pathList);
        loadView.setAdapter(adapter);
        // Fetches the first page.
        getData();
    }

    private void getData() {
        // Sign is the MD5 of the literal card_batch, the login name and Configure.sign_key joined
        // in that order; page and pageSize are sent as strings.
        String sign = MD5.toMD5("card_batch" + userConfig.SJlogin_name + Configure.sign_key);
        OkHttpUtils.post()
                .url("http://shop.example/api/Agent/card_batch")
                .addParams("login_name", userConfig.SJlogin_name)
                .addParams("sign", sign)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Card_PutBean bean = gson.fromJson(response, Card_PutBean.class);
                            // On code 1, rows are appended, not replaced, so each page extends the
                            // list; a null or empty data list changes nothing. Any other code
                            // shows the server message.
                            if (bean.getCode() == 1) {
                                //成功
                                List<Card_PutBean.DataBean> dataBeanList = bean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    allData.addAll(dataBeanList);
                                    adapter.addData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        loadView.loadComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Increments before fetching, so the first load from scrolling requests page 2.
        page++;
        getData();
    }

    /**
     * Row index of the latest download; the download callback reads it when the file arrives to
     * mark that row.
     */
    private Integer position;

    @Override
    public void postData(View view) {

        // Adapter rows carry their index as an Integer tag.
        position = (Integer) view.getTag();
        String file_url = allData.get(position).getDown_file();
        if (TextUtils.isEmpty(file_url)) {
            Toast.makeText(instance, "文件路径为空，请检查后再尝试", Toast.LENGTH_SHORT).show();
        } else {
            // The batch name becomes part of the local file name.
            down_file(file_url, allData.get(position).getBatch());
        }

    }


    /**
     * Resolves both paths to canonical form and requires the file's path to start with the folder
     * path plus a separator; an IOException while resolving also counts as outside. For example,
     * folder /x/downloadxls with name ../a resolves to /x/a, which lacks the /x/downloadxls/
     * prefix, so it is rejected.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void down_file(String file_url, final String name) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloadxls";
        // For example, batch B7 gives File_B7.xls.
        String fileName = "File_" + name + ".xls";
        // Stops before any request when the built name would resolve outside dir.
        if (!isInsideFolder(new File(dir), new File(dir, fileName))) {
            Toast.makeText(instance, "下载出现未知异常，请重试...", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileCallBack writes the body to dir/fileName and passes the resulting File to
        // onResponse.
        OkHttpUtils.get().url(file_url).build().execute(new FileCallBack(dir, fileName) {
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(instance, "下载出现未知异常，请重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response) {
                String path = response.getAbsolutePath();
                Toast.makeText(instance, "下载完成，本地路径为：" + path, Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(path)) {
                    // Opens the viewer with the saved path and the batch name.
                    File_ShowActivity.show(instance, path, name);
                }
                // Marks the row as downloaded and refreshes the list so the row can show that
                // state.
                allData.get(position).setDown(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void inProgress(float progress, long total) {
            }
        });
    }

}
