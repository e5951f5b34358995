/*
 * Expandable list in which each AdBean is one group, with its title field as the group row and its
 * content field as the group's only child. Both row kinds go through the text helper, which
 * inflates a layout only when no recycled view is supplied and sets the text on the root view cast
 * to TextView.
 */
package com.lorvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorvavan.R;
import com.lorvavan.entity.AdBean;

import java.util.List;

/**
 * 描述:常见问题：问题为组，展开后是解答
 */
public class HelpAdapter extends BaseExpandableListAdapter {

    private List<AdBean> list;
    private Context context;

    public HelpAdapter(List<AdBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always exactly one child per group, holding the answer.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition).title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).content;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the list changes, so they are reported as
        // unstable.
        return false;
    }

    /**
     * Shared by group and child rows; the chosen layout's root must be a TextView.
     */
    private View text(View convertView, ViewGroup parent, int layout, Object text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(text));
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, R.layout.help_group, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, R.layout.help_child, getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected, so tapping them does nothing.
        return false;
    }
}
