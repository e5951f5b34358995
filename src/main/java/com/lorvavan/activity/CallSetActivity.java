/*
 * Lets the user pick one of three call modes, stored through CallManager as 1, 2 or 3. The three
 * toggles act as a radio group. onCheckedChanged turns the others off, makes the chosen one
 * unclickable so tapping it cannot uncheck it, and saves the number. loadData checks the toggle
 * matching the stored mode, which runs through the same listener.
 */
package com.lorvavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorvavan.R;
import com.lorvavan.tools.CallManager;

/**
 * 拨打设置
 */
public class CallSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    // 返回键
    private TextView back_btn;
    // 标题
    private TextView main_title;
    // 表示那个选择被选中了
    private ToggleButton checked_1 ;
    // 表示那个选择被选中了
    private ToggleButton checked_2 ;
    // 表示那个选择被选中了
    private ToggleButton checked_3 ;

    // 拨打模式控制类
    private CallManager callManager;
    @Override
    public void initVariables() {
        super.initVariables();
        // Created here because BaseActivity calls initVariables before loadData, which reads the
        // stored mode.
        callManager = new CallManager(this);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.callset);
        back_btn = this.getView(R.id.back_btn);
        main_title = this.getView(R.id.main_title);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checked_1 = this.getView(R.id.checked_1);
        checked_2 = this.getView(R.id.checked_2);
        checked_3 = this.getView(R.id.checked_3);
        // Listeners are attached before loadData checks the stored toggle. That initial check
        // therefore also disables the toggle's click and saves the same value back.
        checked_1.setOnCheckedChangeListener(this);
        checked_2.setOnCheckedChangeListener(this);
        checked_3.setOnCheckedChangeListener(this);
    }

    @Override
    public void loadData() {
        main_title.setText("拨打设置");
        int callSet = callManager.getCallSet();
        // A stored value outside 1 to 3 leaves every toggle off and clickable.
        switch (callSet) {
            case 1 :
                checked_1.setChecked(true);

                break;
            case 2 :
                checked_2.setChecked(true);
                break;
            case 3 :
                checked_3.setChecked(true);
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Unchecking is ignored. This includes the setChecked(false) calls below, which re-enter
        // this method with isChecked false.
        if(isChecked){
            switch (buttonView.getId()) {
                // 选择1
                case R.id.checked_1 :
                    // Re-enabling all three first lets the previously chosen, unclickable toggle
                    // be tapped again once it has been switched off.
                    cleanClickable();
                    checked_1.setClickable(false);
                    checked_2.setChecked(false);
                    checked_3.setChecked(false);
                    callManager.setCallSet(1);
                    break;
                    // 选择2
                case R.id.checked_2 :
                    cleanClickable();
                    checked_1.setChecked(false);
                    checked_2.setClickable(false);
                    checked_3.setChecked(false);
                    callManager.setCallSet(2);
                    break;
                    // 选择3
                case R.id.checked_3 :
                    cleanClickable();
                    checked_1.setChecked(false);
                    checked_2.setChecked(false);
                    checked_3.setClickable(false);
                    callManager.setCallSet(3);
                    break;
            }
        }

    }

    public void cleanClickable(){
        checked_1.setClickable(true);
        checked_2.setClickable(true);
        checked_3.setClickable(true);
    }
}
