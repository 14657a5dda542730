package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Index/Recharge: the recharge packages, ttb 天堂币 for rmb 元.
 */
public class ResHeavenCurrVO {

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
     * select is the screen's own row state, not sent by the server.
     */
    public static class DataBean {

        private String ttb;
        private String rmb;
        private boolean select;

        public String getTtb() {
            return ttb;
        }

        public String getRmb() {
            return rmb;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
