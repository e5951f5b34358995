/*
 * Holds a parsed response made of a numeric code, a text msg and a data object. The data object
 * nests a detail part, with today and yesterday figures, and a prediction part, with last-month
 * and latest-month values. The nested static classes mirror the JSON nesting one level each. Gson
 * fills them through the @SerializedName keys, which contain hyphens that Java field names cannot.
 * Every figure is kept as a String, so callers must parse numbers themselves, and any part missing
 * from the input stays null.
 */
package com.lorvavan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * code and msg sit beside data at the top level; data is null when the input has no data key, so
 * chains such as getData().getDetail() need a null check.
 */
public class YJInfoBean {

    /**
     * Plain int, so a missing code key leaves it at 0 rather than null.
     */
    private int code;
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two sub-objects; either getter returns null when its key is absent.
     */
    public static class DataBean {

        private DetailBean detail;
        private PredictionBean prediction;

        public PredictionBean getPrediction() {
            return prediction;
        }

        public void setPrediction(PredictionBean prediction) {
            this.prediction = prediction;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Holds two day snapshots that use the same four keys, one object per day.
         */
        public static class DetailBean {

            private TodayBean today;
            private YesterdayBean yesterday;

            public TodayBean getToday() {
                return today;
            }

            public void setToday(TodayBean today) {
                this.today = today;
            }

            public YesterdayBean getYesterday() {
                return yesterday;
            }

            public void setYesterday(YesterdayBean yesterday) {
                this.yesterday = yesterday;
            }

            public static class TodayBean {
              /**
               * The annotation binds the hyphenated key "payed-count" to payedcount, and the other
               * three fields follow the same pattern; renaming a Java field does not change the
               * key it reads.
               */
              @SerializedName("payed-count")

                private String payedcount;
              @SerializedName("payed-total")

                private String payedtotal;
              @SerializedName("prediction-total")

                private String predictiontotal;
              @SerializedName("prediction-jiesuan")

                private String predictionjiesuan;

                public String getPayedcount() {
                    return payedcount;
                }

                public void setPayedcount(String payedcount) {
                    this.payedcount = payedcount;
                }

                public String getPayedtotal() {
                    return payedtotal;
                }

                public void setPayedtotal(String payedtotal) {
                    this.payedtotal = payedtotal;
                }

                public String getPredictiontotal() {
                    return predictiontotal;
                }

                public void setPredictiontotal(String predictiontotal) {
                    this.predictiontotal = predictiontotal;
                }

                public String getPredictionjiesuan() {
                    return predictionjiesuan;
                }

                public void setPredictionjiesuan(String predictionjiesuan) {
                    this.predictionjiesuan = predictionjiesuan;
                }
            }

            /**
             * Has the same four keys and accessors as TodayBean but is a separate class, so a
             * change to one key set must be made in both.
             */
            public static class YesterdayBean {
                @SerializedName("payed-count")

                private String payedcount;
                @SerializedName("payed-total")

                private String payedtotal;
                @SerializedName("prediction-total")

                private String predictiontotal;
                @SerializedName("prediction-jiesuan")

                private String predictionjiesuan;

                public String getPayedcount() {
                    return payedcount;
                }

                public void setPayedcount(String payedcount) {
                    this.payedcount = payedcount;
                }

                public String getPayedtotal() {
                    return payedtotal;
                }

                public void setPayedtotal(String payedtotal) {
                    this.payedtotal = payedtotal;
                }

                public String getPredictiontotal() {
                    return predictiontotal;
                }

                public void setPredictiontotal(String predictiontotal) {
                    this.predictiontotal = predictiontotal;
                }

                public String getPredictionjiesuan() {
                    return predictionjiesuan;
                }

                public void setPredictionjiesuan(String predictionjiesuan) {
                    this.predictionjiesuan = predictionjiesuan;
                }
            }
        }

        public static class PredictionBean {
            /**
             * Both keys are hyphenated month labels mapped onto lastmonth and latestmonth; the
             * values stay as the raw text from the input.
             */
            @SerializedName("last-month")

            private String lastmonth;
            @SerializedName("latest-month")

            private String latestmonth;

            public String getLastmonth() {
                return lastmonth;
            }

            public void setLastmonth(String lastmonth) {
                this.lastmonth = lastmonth;
            }

            public String getLatestmonth() {
                return latestmonth;
            }

            public void setLatestmonth(String latestmonth) {
                this.latestmonth = latestmonth;
            }
        }
    }
}
