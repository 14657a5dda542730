/*
 * Holds the list of hall backgrounds the server offers, each with its title, picture, price and
 * whether the user owns it.
 */
package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Embassy/getBgList, parsed in ReqBgMouldVO.
 */
public class ResBgMouldVO {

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

    /**
     * isgetbg: 0 free, 1 bought, anything else must be bought for price 天堂币.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String pic_url;
        /**
         * Read through getIsgetbg and changed only through setIsgetbg, the one setter, which
         * alters this in-memory row and nothing on the server.
         */
        private int isgetbg;
        /**
         * A String, so any arithmetic on the price needs a parse first.
         */
        private String price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getIsgetbg() {
            return isgetbg;
        }

        public void setIsgetbg(int isgetbg) {
            this.isgetbg = isgetbg;
        }

        public String getPrice() {
            return price;
        }
    }
}
