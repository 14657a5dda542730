/*
 * Carries the paging and identity fields for one request of a hall's comments. It has setters
 * only, and every int field stays 0 until it is set.
 */
package com.prisarix.yatt.entity;

/**
 * Request body for Embassy/commentListEmbassy: one page of a hall's comments.
 */
public class ReqSacrificeCommentVO {

    /**
     * The page number requested; this class does not check its range.
     */
    private int currentPage;
    private int type;
    private String tokens;
    private int uid;
    private String loginauth;
    private int eid;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }
}
