/*
 * Screen for recommending the app to a friend. loadData fills the message box with a string
 * resource followed by the app link. The commit button swaps the first panel for a second one
 * holding the message and phone fields. The phone can be typed or filled from a returned result
 * through onActivityResult and respon. The second commit button hands the message and number to
 * the system messaging screen.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvavan.R;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	private TextView back_btn;

	private TextView main_title;

	private TextView recommend_commit;

	private TextView recommend_cancel;

	private TextView recommend_commit2;

	/***
	 * 选择联系人
	 * **/
	private TextView recommend_contact;

	/**
	 * Layout的显示状态切换
	 ***/
	private LinearLayout recommend_1;

	private LinearLayout recommend_2;

	private EditText recommend_content;

	private EditText recommend_phone;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.recommend);
		back_btn = getView(R.id.back_btn);
		main_title = getView(R.id.main_title);
		recommend_commit = getView(R.id.recommend_commit);
		recommend_cancel = getView(R.id.recommend_cancel);
		recommend_contact = getView(R.id.recommend_contact);
		recommend_commit2 = getView(R.id.recommend_commit2);
		recommend_1 = getView(R.id.recommend_1);
		recommend_2 = getView(R.id.recommend_2);

		recommend_content = getView(R.id.recommend_content);
		recommend_phone = getView(R.id.recommend_phone);

		back_btn.setOnClickListener(this);
		recommend_commit.setOnClickListener(this);
		recommend_cancel.setOnClickListener(this);
		recommend_contact.setOnClickListener(this);
		recommend_commit2.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		main_title.setText("推荐好友");
		String smsContent = getResources().getString(R.string.recommend_info)
                + "http://app.vendor.example/";
		recommend_content.setText(smsContent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only for request 1000 with result 10001. The real codes travel
		// inside the Intent extras, and if either is absent it falls back to 1000 or 10001. With
		// those fallbacks respon matches neither of its cases, so nothing changes.
		if (requestCode == 1000 && resultCode == 10001) {
			respon(data.getIntExtra("requestCode", 1000),
					data.getIntExtra("resultCode", 10001), data);
		}
	}

	protected void respon(int requestCode, int resultCode, Intent data) {
		// resultCode 2 takes the number directly from the "number" extra. Otherwise requestCode 0
		// treats the Intent data as a contact URI. For example, extras resultCode=2 and number "X"
		// put "X" in the phone field.
		switch (resultCode) {
		case 2: {
			String number = data.getStringExtra("number");
			if (number != null) {
				recommend_phone.setText(number);
			}
			break;
		}
		default:
			switch (requestCode) {
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					if (uri == null) {
						Log.d("TAG", "uri == null");
						Toast.makeText(getApplicationContext(),
								"抱歉！您当前厂家使用的ROM，不支持获取联系人!", Toast.LENGTH_LONG)
								.show();
					} else {
						// Reads the "number" column of the first row. getColumnIndexOrThrow throws
						// if that column is absent.
						Cursor cursor = managedQuery(uri, null, null, null,
								null);
						cursor.moveToFirst();
						String number = cursor.getString(cursor
								.getColumnIndexOrThrow("number"));
						// A null number only shows a notice; setText below still runs with null,
						// which leaves the phone field empty.
						if (number == null) {
							Toast.makeText(getApplicationContext(),
									"抱歉！该联系人的号码为空!", Toast.LENGTH_LONG)
									.show();

						}
						cursor.close();
						recommend_phone.setText(number);
					}
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.recommend_commit:
			// 设置Layout的显示和隐藏
			this.recommend_1.setVisibility(View.GONE);
			this.recommend_2.setVisibility(View.VISIBLE);
			break;
		case R.id.recommend_cancel:
			finish();
			break;
		case R.id.recommend_commit2:
			// 发送短信
            String smsContent = recommend_content.getText().toString().trim();

			// 调用系统发送信息的界面
            Intent it = new Intent(Intent.ACTION_VIEW);
			// 短信的内容
			it.putExtra("sms_body", smsContent);
			it.putExtra("address", recommend_phone.getText().toString().trim());
			it.setType("vnd.android-dir/mms-sms");
			startActivity(it);
			break;
		default:
			break;
		}
	}

}
