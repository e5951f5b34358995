package com.lorvavan.listener;

import com.lorvavan.tools.Contact;

import java.util.List;

/**
 * <b>功能描述：</b>分析结果回调接口<br>
 */
public interface ContactSearchListener
{
    
    /**
     * <b>功能描述：</b>完成搜索<br>
     *
     * @param contacts
     *            结果集
     */
    void search(List<Contact> contacts);
}
