/*
 * Holds currentPage, tokens, loginauth and uid for one request; with no constructor declared, an
 * instance starts with null strings and zero numbers and is filled through the setters.
 */
package com.prisarix.yatt.entity;

public class ReqFavoriteSacrificeVO {

    private int currentPage;
    private String tokens;
    private String loginauth;
    private int uid;

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
