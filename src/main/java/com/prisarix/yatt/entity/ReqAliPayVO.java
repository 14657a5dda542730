/*
 * Holds the fields of a payment request, tokens, uid, loginauth, money and source, with names
 * mirroring the keys of the sample JSON below; it is a plain holder with no behavior of its own.
 */
package com.prisarix.yatt.entity;

public class ReqAliPayVO {

    /**
     * tokens : <tokens>
     * uid : 6
     * loginauth : <loginauth>
     * money : 600.87
     * source : 2
     */

    private String tokens;
    private int uid;
    private String loginauth;
    /**
     * The sample amount 600.87 has no exact float form, so this float field stores the nearest
     * representable value instead.
     */
    private float money;
    private int source;

    public ReqAliPayVO() {
    }

    public ReqAliPayVO(String tokens, int uid, String loginauth, float money, int source) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.money = money;
        this.source = source;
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

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
