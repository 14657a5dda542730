/*
 * Holds tokens, uid, loginauth and id for one request, with field names matching the sample keys
 * below.
 */
package com.prisarix.yatt.entity;

public class ReqCommentGoodVO {

    /**
     * tokens : <tokens>
     * uid : 202
     * loginauth : <loginauth>
     * id : 25
     */

    private String tokens;
    private int uid;
    private String loginauth;
    private int id;

    /**
     * There is no no-arg constructor, so every instance gets all four values at creation; the
     * setters can replace them later.
     */
    public ReqCommentGoodVO(String tokens, int uid, String loginauth, int id) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.id = id;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
