/*
 * Plain request bean holding the session values tokens, uid and loginauth for one request; the
 * constructor sets all three together, and the accessors read or replace them.
 */
package com.prisarix.yatt.entity;

public class ReqHomeIndexVO {


    /**
     * tokens : <tokens>
     * uid : 132
     * loginauth : <loginauth>
     */

    private String tokens;
    private int uid;
    private String loginauth;

    /**
     * This is the only constructor, so every instance starts with all three values supplied by the
     * caller.
     */
    public ReqHomeIndexVO(String tokens, int uid, String loginauth) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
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

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }
}
