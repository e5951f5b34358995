/*
 * Holds a news reply: error_code and reason report the status and result.data holds the items.
 */
package com.lorvavan.entity;

import java.util.List;

/**
 * 描述:新闻头条接口的回复：error_code为0时result.data为新闻列表
 */
public class Newsbean {
    /**
     * As an int it reads 0 when never assigned, the same value as success, so also check result
     * and its data for null.
     */
    private int error_code;
    private String reason;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Wrapper between the reply's result object and its item list.
     */
    public static class Result {
        private List<NewsData> data;

        public List<NewsData> getData() {
            return data;
        }
    }

    /**
     * One news item with title, author, date, link and three thumbnail URLs.
     */
    public static class NewsData {
        private String title;
        private String author_name;
        private String date;
        private String url;
        /**
         * Three separate thumbnail fields rather than a list; any of them may be null.
         */
        private String thumbnail_pic_s;
        private String thumbnail_pic_s02;
        private String thumbnail_pic_s03;

        public String getTitle() {
            return title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail_pic_s() {
            return thumbnail_pic_s;
        }

        public String getThumbnail_pic_s02() {
            return thumbnail_pic_s02;
        }

        public String getThumbnail_pic_s03() {
            return thumbnail_pic_s03;
        }
    }
}
