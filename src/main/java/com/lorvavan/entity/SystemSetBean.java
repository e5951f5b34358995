/*
 * Wraps a response envelope of code, message and a single SettingData object holding five String
 * settings, each with a getter and setter and no conversion.
 */
package com.lorvavan.entity;

public class SystemSetBean {

    private int code;
    private String msg;
    private SettingData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SettingData getData() {
        return data;
    }

    public void setData(SettingData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each SettingData belongs to an enclosing SystemSetBean and must
     * be created as outer.new SettingData(); it cannot be instantiated from a static context
     * without one.
     */
    public class SettingData{
        private String is_open;
        private String s_fx;
        /**
         * Every setting is text; a caller needing a number must parse it and handle null or
         * non-numeric values.
         */
        private String fx_bl;
        private String interest_rates;
        private String tx_set;

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getS_fx() {
            return s_fx;
        }

        public void setS_fx(String s_fx) {
            this.s_fx = s_fx;
        }

        public String getFx_bl() {
            return fx_bl;
        }

        public void setFx_bl(String fx_bl) {
            this.fx_bl = fx_bl;
        }

        public String getInterest_rates() {
            return interest_rates;
        }

        public void setInterest_rates(String interest_rates) {
            this.interest_rates = interest_rates;
        }

        public String getTx_set() {
            return tx_set;
        }

        public void setTx_set(String tx_set) {
            this.tx_set = tx_set;
        }
    }




}
