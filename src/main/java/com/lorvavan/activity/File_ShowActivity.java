/*
 * Displays a local file inside a SuperFileView2 and lets the user share or delete it. loadData
 * reads the path and batch name from the launching intent, stores the path in filePath, registers
 * a listener and then calls show(). When the view asks for the path through that listener,
 * getFilePathAndShowFile wraps filePath in a File and displays it. The static show helper builds
 * the launching intent, and the more button opens a two-choice alert that leads to share_file or
 * delete_File.
 */
package com.lorvavan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;
import com.lorvavan.tools.SuperFileView2;
import com.lorvavan.ui.MMAlert;

import java.io.File;

public class File_ShowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the intent through setFilePath, and read by the display callback and by the share
     * and delete actions.
     */
    private String filePath;
    private SuperFileView2 mSuperFileView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.file_show);
    }

    @Override
    public void loadData() {
        ImageView img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mSuperFileView = ((SuperFileView2) this.findViewById(R.id.tb_gridview));
        TextView tx_title= (TextView) findViewById(R.id.tx_title);
        TextView txt_more= (TextView) findViewById(R.id.txt_more);
        txt_more.setOnClickListener(this);
        // The listener is registered and the path stored before mSuperFileView.show(), so filePath
        // is already set whenever the view calls back.
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });
        Intent intent = getIntent();
        // Read as a Serializable to match how show() stores the path.
        String path = (String) intent.getSerializableExtra("path");
        String name = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(name)){
            // The title wraps the batch name, so name "3" is shown as 第3批次.
            tx_title.setText("第"+name+"批次");
        }
        if (!TextUtils.isEmpty(path)) {
            setFilePath(path);
        }
        // The view's show() is called whatever the intent held; the path is set only when it is
        // non-empty.
        mSuperFileView.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:/*退出*/
                this.finish();
                break;
            case R.id.txt_more:/*更多*/
                showPromptDialog(this);
                break;
        }
    }
    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        mSuperFileView2.displayFile(new File(getFilePath()));
    }

    @Override
    public void onDestroy() {
        // Stops the file view when the screen closes; the null check covers a destroy that happens
        // before loadData assigned the view.
        super.onDestroy();
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * Launch the screen through this helper so that the path and name use the keys and types
     * loadData reads back.
     */
    public static void show(Context context,String url,String name) {
        Intent intent = new Intent(context, File_ShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", url);
        bundle.putString("name",name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public void setFilePath(String fileUrl) {
        filePath = fileUrl;
    }

    private String getFilePath() {
        return filePath;
    }
    /**
     * 显示选择提示、
     * @param context
     */
    public void showPromptDialog(Context context) {
        // Item 0 of the card_post array shares the file and item 1 deletes it. Any other choice
        // does nothing, and both actions need a non-empty filePath.
        MMAlert.showAlert(context, "", context.getResources().getStringArray(R.array.card_post),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                if (!TextUtils.isEmpty(filePath)) {
                                    share_file();
                                }
                                break;
                            case 1:
                                if (!TextUtils.isEmpty(filePath)) {//删除文件
                                    delete_File(filePath);
                                }
                                break;
                        }
                    }
        });
    }

    // 分享文件(如txt文件)
    private void share_file() {
        if (!TextUtils.isEmpty(filePath)) {
            checkFileUriExposure();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            share.setType("*/*");// 此处可发送多种文件
            startActivity(Intent.createChooser(share, "分享"));
        }
    }
    private static void checkFileUriExposure() {
        // 重置VmPolicy，以便分享file://链接
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
    /**
     * Reports one of three outcomes by toast: file missing, file deleted, or delete failed. The
     * activity stays open afterwards.
     */
    public void delete_File(String path){//删除文件
        File file = new File(path);
        if (file.exists()) {
            boolean isDel = file.delete();
            if (isDel) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "文件已不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
