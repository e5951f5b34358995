/*
 * Wraps a response envelope of code, message and a single DepositData object, whose fields are
 * Strings except account, a primitive int. Values pass through the setters and getters unchanged.
 */
package com.lorvavan.entity;

public class UserDepositBean {

    private int code;
    private String msg;
    private DepositData data;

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

    public DepositData getData() {
        return data;
    }

    public void setData(DepositData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing UserDepositBean, as in
     * outer.new DepositData().
     */
    public class DepositData{
        /**
         * deposit and the four *_interest fields are separate strings; nothing here sums or checks
         * them against each other, so no value is derived from the others.
         */
        private String deposit;
        private String all_interest;
        private String k_interest;
        private String y_interest;
        private String z_interest;

        private String a_account;
        private String a_user;
        private String a_type;
        /**
         * Unlike the other fields this is a primitive int, so it reads 0 when unset and can never
         * be null, whereas an unset String field here reads null.
         */
        private int account;

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getAll_interest() {
            return all_interest;
        }

        public void setAll_interest(String all_interest) {
            this.all_interest = all_interest;
        }

        public String getK_interest() {
            return k_interest;
        }

        public void setK_interest(String k_interest) {
            this.k_interest = k_interest;
        }

        public String getY_interest() {
            return y_interest;
        }

        public void setY_interest(String y_interest) {
            this.y_interest = y_interest;
        }

        public String getZ_interest() {
            return z_interest;
        }

        public void setZ_interest(String z_interest) {
            this.z_interest = z_interest;
        }

        public String getA_account() {
            return a_account;
        }

        public void setA_account(String a_account) {
            this.a_account = a_account;
        }

        public String getA_user() {
            return a_user;
        }

        public void setA_user(String a_user) {
            this.a_user = a_user;
        }

        public String getA_type() {
            return a_type;
        }

        public void setA_type(String a_type) {
            this.a_type = a_type;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }
    }

}
