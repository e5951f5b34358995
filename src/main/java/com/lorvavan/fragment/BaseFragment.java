/*
 * Subclasses rely on the call order in onCreateView. initViews may use fields set in
 * initVariables, and initListener may use views looked up in initViews or loadData. The view that
 * initViews returns becomes the fragment root and is handed to loadData.
 */
package com.lorvavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述:Fragment基类，创建视图时依次初始化变量、视图、数据和监听
 */
public abstract class BaseFragment extends Fragment {

    /** 初始化变量 */
    public abstract void initVariables();

    /** 初始化视图 */
    public abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 初始化数据 */
    public abstract void loadData(View view);

    /** 初始化监听 */
    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initVariables();
        View view = initViews(inflater, container, savedInstanceState);
        loadData(view);
        initListener();
        return view;
    }
}
