/*
 * Lists card-code batches, each with its number range, creation time and export file, and carries
 * a local down flag that the reply alone does not fill.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:卡密批次（Agent/card_batch）：每批的起止卡号和导出文件
 */
public class Card_PutBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String batch;
        /**
         * start_num and end_num are Strings, so comparing or counting a range needs parsing;
         * numeric text such as "1000" and "999" sorts the wrong way as text.
         */
        private String start_num;
        private String end_num;
        private String create_time;
        private String down_file;
        /**
         * Primitive boolean, so it reads false until setDown marks the batch or a reply supplies
         * the value.
         */
        private boolean down;

        public String getId() {
            return id;
        }

        public String getBatch() {
            return batch;
        }

        public String getStart_num() {
            return start_num;
        }

        public String getEnd_num() {
            return end_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDown_file() {
            return down_file;
        }

        /** 本地已下载 */
        public void setDown(boolean down) {
            this.down = down;
        }
    }
}
