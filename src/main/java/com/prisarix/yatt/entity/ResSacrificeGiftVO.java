/*
 * Gson target for the gift-category reply: code and msg give the outcome, and data lists the
 * categories, each holding one value string.
 */
package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Gift/giftSort: the gift categories, one tab each.
 */
public class ResSacrificeGiftVO {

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

        private String value;

        public String getValue() {
            return value;
        }
    }
}
