/*
 * Plain holder for four values: an eid, a loginauth string, a uid and a tokens string. The single
 * constructor requires all four, setters change them one at a time, and no method does more than
 * store or return a field.
 */
package com.prisarix.yatt.entity;

public class ReqUnCollectEmbassyVO {
    private int eid;
    private String loginauth;
    private int uid;
    private String tokens;

    public ReqUnCollectEmbassyVO(int eid, String loginauth, int uid, String tokens) {
        this.eid = eid;
        this.loginauth = loginauth;
        this.uid = uid;
        this.tokens = tokens;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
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
