package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of Embassy/commentEmbassy, also posted on EventBus: data holds the hall's latest comments.
 */
public class EventCommentVO {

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

    public static class DataBean extends ResSacrificePeopleVO.DataBean.CommentListBean {
    }
}
