package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Embassy/giftEmbassy: a hall's gift records. A row has the gift record keys of the hall
 * detail plus the giver's and the gift's picture and the price.
 */
public class ResSacrificeRecordVO {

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

    public static class DataBean extends ResSacrificePeopleVO.DataBean.GiftListBean {

        private String imgUrl;
        private String giftUrl;
        private String giftprice;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getGiftprice() {
            return giftprice;
        }
    }
}
