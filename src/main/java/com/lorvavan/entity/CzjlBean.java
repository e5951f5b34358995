/*
 * Reads a two-level reply where getData returns a Page and Page.getData returns the records, so
 * callers must null-check both levels.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:充值记录（Pay/payLog）：data.data为每次充值的手机号、时间和充值类型
 */
public class CzjlBean {
    /**
     * Has getters for code and data only.
     */
    private int code;
    private String msg;
    private Page data;

    public int getCode() {
        return code;
    }

    public Page getData() {
        return data;
    }

    /**
     * Wrapper layer between the reply's top-level data and its inner record list.
     */
    public static class Page {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }

    public static class Data {
        private String phone;
        private String time;
        private String typename;

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }

        public String getTypename() {
            return typename;
        }
    }
}
