/*
 * Holds the user's recharge orders as parsed from the reply, each with its state, times, amount,
 * title and order number.
 */
package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of User/getCharge: the user's recharge orders.
 */
public class ResRechargeRecordVO {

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
     * state 1 unpaid, anything else paid. money is a number in a String.
     */
    public static class DataBean {

        /**
         * The only field with a setter, so a row's paid state can change in memory without
         * touching the other fields or the server.
         */
        private int state;
        private String create_time;
        /**
         * create_time and finish_time are kept as the server's Strings and not parsed; either one
         * is null if its key is absent.
         */
        private String finish_time;
        private String money;
        private String title;
        private String order_no;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
