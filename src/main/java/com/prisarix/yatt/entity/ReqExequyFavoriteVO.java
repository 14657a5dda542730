/*
 * Holds tokens, loginauth, uid and bid for one request, the same four values ReqExequyDetVO
 * carries, with names matching the sample keys below.
 */
package com.prisarix.yatt.entity;

public class ReqExequyFavoriteVO {


    /**
     * tokens : <tokens>
     * loginauth : <loginauth>
     * uid : 201
     * bid : 1
     */

    private String tokens;
    private String loginauth;
    private int uid;
    private int bid;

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

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }


    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public ReqExequyFavoriteVO() {
    }

    /**
     * Arguments run tokens, loginauth, uid, bid; uid and bid share the int type, so the compiler
     * won't catch them swapped. The no-arg constructor above leaves every field at its default.
     */
    public ReqExequyFavoriteVO(String tokens, String loginauth, int uid, int bid) {
        this.tokens = tokens;
        this.loginauth = loginauth;
        this.uid = uid;
        this.bid = bid;
    }

}
