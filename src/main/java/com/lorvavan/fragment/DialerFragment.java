/*
 * Builds a keypad whose keys and delete button all go through setInput, the one place that updates
 * the typed number and the list below it. An empty number shows the call log grouped by number,
 * built by loadRecent. Any other number goes to the contact database search, which answers through
 * search() with matches. One adapter serves both modes, and the list click uses the same emptiness
 * test to decide whether a row is a match to call or a log entry to open. The public handler lets
 * other screens toggle the keypad and the network banner.
 */
package com.lorvavan.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.activity.CallSetActivity;
import com.lorvavan.activity.HistoryDetailActivity;
import com.lorvavan.listener.ContactSearchListener;
import com.lorvavan.tools.CallManager;
import com.lorvavan.tools.Contact;
import com.lorvavan.tools.ContactBean;
import com.lorvavan.tools.ContactDB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拨号：键盘输入号码，边输边搜通讯录；没有输入时列出最近通话，点开看通话详情
 */
public class DialerFragment extends Fragment implements ContactSearchListener {

    /**
     * GridLayout places children in the order they are added, so this array's order is the
     * keypad's row-by-row layout.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    /** 拨号键盘，主界面再次点选拨号标签时显示或隐藏 */
    public View dialer_num;
    private TextView dialer_input, dialer_state;
    private ListView dialer_list;
    /**
     * One entry per distinct number, filled by loadRecent, newest first. While the input is empty,
     * row i of the list is recent.get(i).
     */
    private final List<ContactBean> recent = new ArrayList<>();
    /**
     * The last matches delivered to search(). While the input is not empty, row i of the list is
     * found.get(i).
     */
    private final List<Contact> found = new ArrayList<>();
    /**
     * Shared by both modes. Each rebuild clears it first and refills it from either recent or
     * found.
     */
    private ArrayAdapter<String> adapter;

    /** 901 网络不可用，902 网络恢复，998 隐藏键盘，999 显示键盘 */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive before onCreateView has run. dialer_num and dialer_state are
            // both set in that method, so this one check guards both views.
            if (dialer_num == null) {
                return;
            }
            switch (msg.what) {
                case 901:
                    dialer_state.setVisibility(View.VISIBLE);
                    break;
                case 902:
                    dialer_state.setVisibility(View.GONE);
                    break;
                case 998:
                    dialer_num.setVisibility(View.GONE);
                    break;
                case 999:
                    dialer_num.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        dialer_num = view.findViewById(R.id.dialer_num);
        dialer_input = (TextView) view.findViewById(R.id.dialer_input);
        dialer_state = (TextView) view.findViewById(R.id.dialer_state);
        dialer_list = (ListView) view.findViewById(R.id.dialer_list);
        // Rows are plain strings shown in the dialer_item_text view of each row layout.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.dialer_item, R.id.dialer_item_text);
        dialer_list.setAdapter(adapter);
        GridLayout keys = (GridLayout) view.findViewById(R.id.dialer_keys);
        for (final String key : KEYS) {
            TextView button = (TextView) inflater.inflate(R.layout.dialer_key, keys, false);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the pressed label; for example, input "13" plus key "8" gives "138",
                    // and setInput starts a new search.
                    setInput(dialer_input.getText() + key);
                }
            });
            keys.addView(button);
        }
        view.findViewById(R.id.dialer_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence text = dialer_input.getText();
                // Drops the last character. Pressing delete on an empty input keeps it empty and
                // shows the call log again.
                setInput(text.length() > 0 ? text.subSequence(0, text.length() - 1).toString() : "");
            }
        });
        view.findViewById(R.id.dialer_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = dialer_input.getText().toString();
                // An empty input does nothing. A number missing from the contacts is dialled with
                // the number itself as its display name.
                if (number.length() > 0) {
                    String name = ContactDB.Instance().getName(number);
                    new CallManager(getActivity()).DialBack(name == null ? number : name, number, false);
                }
            }
        });
        view.findViewById(R.id.dialer_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CallSetActivity.class));
            }
        });
        dialer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Uses the same emptiness test as setInput, so position indexes the list the rows
                // were built from.
                if (dialer_input.length() > 0) {
                    Contact contact = found.get(position);
                    new CallManager(getActivity()).DialBack(contact.name, contact.number, false);
                } else {
                    startActivity(new Intent(getActivity(), HistoryDetailActivity.class).putExtra("mContactBean", recent.get(position)));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the call log before reapplying the input, so an empty input shows calls made
        // while the screen was away. A non-empty input searches again.
        loadRecent();
        setInput(dialer_input.getText().toString());
    }

    private void setInput(String digits) {
        dialer_input.setText(digits);
        if (digits.isEmpty()) {
            adapter.clear();
            for (ContactBean bean : recent) {
                // loadRecent sets contactName to the number for unknown callers, so such rows show
                // the number once instead of "number  number".
                adapter.add(bean.contactName.equals(bean.contactNumber) ? bean.contactNumber
                        : bean.contactName + "  " + bean.contactNumber);
            }
        } else {
            // Passes this fragment as the listener. The result arrives in search(), which replaces
            // found and the rows.
            ContactDB.Instance().search(digits, this);
        }
    }

    @Override
    public void search(List<Contact> contacts) {
        // found and the adapter are refilled in the same order, keeping row i matched to
        // found.get(i).
        found.clear();
        found.addAll(contacts);
        adapter.clear();
        for (Contact contact : contacts) {
            adapter.add(contact.name + "  " + contact.number);
        }
    }

    /** 手机通话记录，按号码归并，最近的在前 */
    private void loadRecent() {
        // Cleared first so that each onResume rebuilds the list rather than appending to it.
        recent.clear();
        Cursor cursor;
        try {
            // Sorted newest first. Cursor columns 0 to 3 follow this projection order: number,
            // date, type, duration.
            cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                    null, null, CallLog.Calls.DATE + " DESC");
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        // Insertion order keeps each number at the place of its newest call. For example, calls A,
        // B, A from newest to oldest give A with two calls, then B with one.
        Map<String, ContactBean> byNumber = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String number = cursor.getString(0);
            ContactBean bean = byNumber.get(number);
            if (bean == null) {
                bean = new ContactBean();
                // The contact name is looked up once per distinct number, not once per call.
                String name = ContactDB.Instance().getName(number);
                bean.contactNumber = number;
                bean.contactName = name == null ? number : name;
                byNumber.put(number, bean);
            }
            ContactBean.Call call = new ContactBean.Call();
            call.date = cursor.getLong(1);
            call.type = cursor.getInt(2);
            call.duration = cursor.getLong(3);
            // Each bean's calls are also newest first, because the cursor is read in date order.
            bean.list.add(call);
        }
        cursor.close();
        recent.addAll(byNumber.values());
    }
}
