/*
 * Reply model that Gson fills for the favorites list request: a status code, a message, and a list
 * of DataBean records. No field carries an annotation, so under a default Gson mapping each field
 * name is its JSON key, and renaming a field changes what is read. Every member is a plain field
 * with a getter and setter, and no method computes anything.
 */
package com.prisarix.yatt.entity;

import java.util.List;

public class ResExequyVO {

    /**
     * Callers compare this with URLConfig.SUCCESS_CODE. It stays 0 when the reply has no code key.
     */
    private int code;
    private String msg;
    /**
     * Can be null if the reply lacks a data key, and ReqShopFavoriteVO passes it to the presenter
     * as it is.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list, holding ids, text fields and URLs as the server sends them. Int
     * fields missing from a record stay 0, and String fields stay null.
     */
    public static class DataBean {

        private int id;
        private String faren;
        private String busyname;
        private int pic_id;
        private int zz_id;
        private int xj;
        private int order_sort;
        private String busymobile;
        private String busyaddress;
        private String busyurl;
        private String busydetail;
        private int status;
        private String pic_url;
        private String zz_url;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an
         * object, a list for an array, a Double for a number, a String, a Boolean or null.
         */
        private Object xj_exp;
        private int isc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFaren() {
            return faren;
        }

        public void setFaren(String faren) {
            this.faren = faren;
        }

        public String getBusyname() {
            return busyname;
        }

        public void setBusyname(String busyname) {
            this.busyname = busyname;
        }

        public int getPic_id() {
            return pic_id;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public int getZz_id() {
            return zz_id;
        }

        public void setZz_id(int zz_id) {
            this.zz_id = zz_id;
        }

        public int getXj() {
            return xj;
        }

        public void setXj(int xj) {
            this.xj = xj;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public String getBusymobile() {
            return busymobile;
        }

        public void setBusymobile(String busymobile) {
            this.busymobile = busymobile;
        }

        public String getBusyaddress() {
            return busyaddress;
        }

        public void setBusyaddress(String busyaddress) {
            this.busyaddress = busyaddress;
        }

        public String getBusyurl() {
            return busyurl;
        }

        public void setBusyurl(String busyurl) {
            this.busyurl = busyurl;
        }

        public String getBusydetail() {
            return busydetail;
        }

        public void setBusydetail(String busydetail) {
            this.busydetail = busydetail;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getZz_url() {
            return zz_url;
        }

        public void setZz_url(String zz_url) {
            this.zz_url = zz_url;
        }

        /**
         * Callers must check the runtime type before casting, since any of those shapes can come
         * back.
         */
        public Object getXj_exp() {
            return xj_exp;
        }

        public void setXj_exp(Object xj_exp) {
            this.xj_exp = xj_exp;
        }

        public int getIsc() {
            return isc;
        }

        public void setIsc(int isc) {
            this.isc = isc;
        }
    }
}
