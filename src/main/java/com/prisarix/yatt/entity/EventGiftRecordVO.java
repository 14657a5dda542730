package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Embassy/buyGiftEmbassy (202: not enough 天堂币), also posted on EventBus with its data:
 * the balance left and the hall's latest gift records.
 */
public class EventGiftRecordVO {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int leftacount;
        private List<GiftListBean> giftList;

        public int getLeftacount() {
            return leftacount;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public static class GiftListBean extends ResSacrificePeopleVO.DataBean.GiftListBean {
        }
    }
}
