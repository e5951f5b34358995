/*
 * Changes the password of the account named by UserConfig's SJlogin_name. loadData wires the back
 * button and the submit link, and onClick checks that the trimmed input is non-empty, hides the
 * keyboard and passes the input to postPwd. postPwd sends the request; on code 1 it saves the new
 * value into UserConfig, shows a confirm dialog that contains it, and finishes the activity 300 ms
 * after that dialog is dismissed.
 */
package com.lorvavan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.R;
import com.lorvavan.entity.UserConfig;
import com.lorvavan.net.AppActionImpl;
import com.lorvavan.ui.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

// 修改商家密码
public class SJ_RePwd_Activity extends BaseActivity implements View.OnClickListener{

    private SJ_RePwd_Activity instance;
    private UserConfig userConfig;
    private ImageView img_back;
    private EditText edit_pwd;
    private TextView shangjia_repwd;
    private DialogManager dm;
    private Dialog dialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userConfig = UserConfig.instance();
        // Built once here; it supplies the success dialog in postPwd.
        dm = new DialogManager(instance);
        setContentView(R.layout.repwd_act);
    }

    @Override
    public void loadData() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        shangjia_repwd = (TextView) findViewById(R.id.shangjia_repwd);
        shangjia_repwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
              finish();
                break;

            case R.id.shangjia_repwd:
                // Trimmed, so input of only spaces counts as empty and shows a prompt instead of a
                // request; spaces inside the password are kept.
                String new_pwd = edit_pwd.getText().toString().trim();
                if(TextUtils.isEmpty(new_pwd)){
                    Toast.makeText(instance,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else {
                    hideSoftWorldInput(edit_pwd,true); //隐藏软键盘
                    postPwd(new_pwd);
                }


                break;
        }
    }

    private void postPwd(final String new_pwd) {
       AppActionImpl app = new AppActionImpl(instance);
        // The msg of every reply is toasted whatever the code; other codes and network errors
        // leave the stored password unchanged and the page open.
        app.RePwd(userConfig.SJlogin_name, new_pwd, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject  jsonObject) {

                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                    if(code == 1){
                        //修改密码成功
                        userConfig.SJpwd =new_pwd;
                        userConfig.saveSJConfig(instance);
                        dialog = dm.createDialogForConfirm("修改密码成功，您的密码是：" + userConfig.SJpwd + "，请牢记!");


                        // Finishing is tied to dismissal rather than to a button, so closing the
                        // dialog in any way ends the page, after a 300 ms delay posted on the
                        // inherited mhandler.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },300);

                            }
                        });
                        dialog.show();
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });



    }
}
