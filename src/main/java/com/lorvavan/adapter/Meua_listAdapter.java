/*
 * Turns two parallel arrays, labels and drawable resource ids, into grid cells, one cell per
 * label, so that position i shows icons[i] next to names[i].
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavan.R;

/**
 * 描述:后台菜单格子：图标和名称
 */
public class Meua_listAdapter extends BaseAdapter {

    private Context context;
    private String[] names;
    private int[] icons;

    /**
     * Both arrays are kept as given. icons must be at least as long as names, because the count
     * comes from names while each cell reads icons at the same index.
     */
    public Meua_listAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as is, and both its icon and its text are overwritten
            // below, so nothing from its previous position stays visible.
            convertView = LayoutInflater.from(context).inflate(R.layout.meua_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.meua_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.meua_name)).setText(names[position]);
        return convertView;
    }
}
