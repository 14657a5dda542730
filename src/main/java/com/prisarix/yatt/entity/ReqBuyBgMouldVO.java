/*
 * Holds the fields of a background purchase request, uid, loginauth, tokens and bg_id, named after
 * the keys of the sample JSON below.
 */
package com.prisarix.yatt.entity;

public class ReqBuyBgMouldVO {

    /**
     * uid : 6
     * loginauth : <loginauth>
     * tokens : <tokens>
     * bg_id : 8
     */

    private String uid;
    private String loginauth;
    private String tokens;
    private int bg_id;

    /**
     * This is the only constructor, so an instance can't be made without all four values.
     */
    public ReqBuyBgMouldVO(String uid, String loginauth, String tokens, int bg_id) {
        this.uid = uid;
        this.loginauth = loginauth;
        this.tokens = tokens;
        this.bg_id = bg_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public int getBg_id() {
        return bg_id;
    }

    public void setBg_id(int bg_id) {
        this.bg_id = bg_id;
    }
}
