/*
 * Serializable holder that groups call records under one number and display name. The nested Call
 * type is Serializable too, so a list of these can be written with ObjectOutputStream.
 */
package com.lorvavan.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:拨号盘的一条通话记录：一个号码、它在通讯录里的名字（不在通讯录时就是号码本身）和与它的每次通话
 */
public class ContactBean implements Serializable {
    public String contactName;
    public String contactNumber;
    public List<Call> list = new ArrayList<>();

    /** 一次通话：时间、类型（CallLog.Calls.TYPE）、时长（秒） */
    public static class Call implements Serializable {
        public long date;
        public int type;
        public long duration;
    }
}
