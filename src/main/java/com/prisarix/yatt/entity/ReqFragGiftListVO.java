/*
 * Plain request bean for a paged, sorted gift list: five fields with getters and setters and no
 * logic, carrying the caller's identity and session values alongside the page number and sort
 * value.
 */
package com.prisarix.yatt.entity;

public class ReqFragGiftListVO {

    /**
     * tokens : <tokens>
     * uid : 132
     * loginauth : <loginauth>
     * currentPage : 1
     * sort : 1
     */

    private String tokens;
    private int uid;
    private String loginauth;
    /**
     * Page index; the sample in the comment above starts at 1.
     */
    private int currentPage;
    private int sort;

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
