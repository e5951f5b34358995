/*
 * Shows one call-history contact passed as the extra "mContactBean": its name, its number and a
 * list of its calls through HistoryDetailAdapter. It offers dialing back and adding the number to
 * a new or existing contact. The add-contact panel is hidden when the name differs from the
 * number.
 */
package com.lorvavan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.adapter.HistoryDetailAdapter;
import com.lorvavan.tools.CallManager;
import com.lorvavan.tools.ContactBean;

/**
 * 历史通话详情
 * 
 */
public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final int ADD_NEW_CONTACT = 35;
	public static final int ADD_OLD_CONTACT = 36;
	private ContactBean mContactBean;

	private TextView back_btn, main_title;
	private TextView detail_name, detail_phone;
	private ImageView detail_logo, detail_call;
	private ListView detailList;
	private HistoryDetailAdapter hAdapter;

	private RelativeLayout no_contact;
	private TextView add_new_contact, add_old_contact;

	@Override
	public void initVariables() {
		super.initVariables();
		// Read once here; loadData and every click handler use this bean.
		mContactBean = (ContactBean) getIntent().getExtras().get("mContactBean");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.history_detail);
		back_btn = getView(R.id.back_btn);
		main_title = getView(R.id.main_title);
		back_btn.setOnClickListener(this);
		detail_name = getView(R.id.detail_name);
		detail_phone = getView(R.id.detail_phone);
		detail_logo = getView(R.id.detail_logo);
		detail_call = getView(R.id.detail_call);
		detailList = getView(R.id.detailList);
		no_contact=getView(R.id.no_contact);
		add_new_contact=getView(R.id.add_new_contact);
		add_old_contact = getView(R.id.add_old_contact);
		
		detail_call.setOnClickListener(this);
		add_new_contact.setOnClickListener(this);
		add_old_contact.setOnClickListener(this);
		
	}

	@Override
	public void loadData() {
		main_title.setText("通话详情");
		if (mContactBean != null) {
			detail_name.setText(mContactBean.contactName);
			detail_phone.setText(mContactBean.contactNumber);
			hAdapter = new HistoryDetailAdapter(getApplicationContext(), mContactBean.list);
			detailList.setAdapter(hAdapter);
			// 判断是否在通讯录里面
			boolean isON = mContactBean.contactName.equals(mContactBean.contactNumber);
			if (!isON) {
				no_contact.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.add_new_contact://添加到新的联系人
			// Intent.setType clears any data URI, and each call replaces the previous type. The
			// intent that is sent therefore carries only the raw_contact type and the phone extra.
			Intent addIntent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
			addIntent.setType("vnd.android.cursor.dir/person");
			addIntent.setType("vnd.android.cursor.dir/contact");
			addIntent.setType("vnd.android.cursor.dir/raw_contact");
			addIntent.putExtra("phone", mContactBean.contactNumber);
			startActivityForResult(addIntent, ADD_NEW_CONTACT);	
			break;
		case R.id.add_old_contact://添加到已有联系人
			Intent oldContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			oldContactIntent.setType("vnd.android.cursor.item/contact");
			oldContactIntent.putExtra("phone", mContactBean.contactNumber);
			oldContactIntent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
			// resolveActivity returns null when no app handles this action, so the launch is
			// skipped instead of throwing ActivityNotFoundException.
			if (oldContactIntent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(oldContactIntent, ADD_OLD_CONTACT);
			}

			break;
		case R.id.detail_call://拨打电话
			// Passes the contact's name and number to CallManager.DialBack.
			CallManager cManager = new CallManager(this);
			cManager.DialBack(mContactBean.contactName,
					mContactBean.contactNumber, false);
			break;
		}
	}


}
