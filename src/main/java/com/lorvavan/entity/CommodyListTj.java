/*
 * Holds the recommended-goods reply: code, msg and a list of Data entries that mirror
 * CommodyList.Data without SkuId.
 */
package com.lorvavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:推荐商品（tuijGoods）
 */
public class CommodyListTj implements Serializable {

    private int code;
    private String msg;
    /**
     * Read from the key list, as in CommodyList.
     */
    private List<Data> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getList() {
        return list;
    }

    /**
     * Separate type from CommodyList.Data even though the shared fields match, so code that
     * handles both must convert or duplicate.
     */
    public static class Data implements Serializable {
        private String ID;
        private String D_title;
        private String Pic;
        private String IsTmall;
        private String Org_Price;
        private String Quan_price;
        private String Sales_num;

        public String getID() {
            return ID;
        }

        public String getD_title() {
            return D_title;
        }

        public String getPic() {
            return Pic;
        }

        public String getIsTmall() {
            return IsTmall;
        }

        public String getOrg_Price() {
            return Org_Price;
        }

        public String getQuan_price() {
            return Quan_price;
        }

        public String getSales_num() {
            return Sales_num;
        }
    }
}
