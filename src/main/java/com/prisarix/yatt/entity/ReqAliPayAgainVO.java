/*
 * Carries the fields of a repeated payment request: the same tokens, uid, loginauth, money and
 * source as ReqAliPayVO plus order_no, which the sample JSON below does not list, with field names
 * mirroring its keys.
 */
package com.prisarix.yatt.entity;

public class ReqAliPayAgainVO {

    /**
     * tokens : <tokens>
     * uid : 6
     * loginauth : <loginauth>
     * money : 500.0
     * source : 2
     */

    private String tokens;
    private int uid;
    private String loginauth;
    /**
     * money is a float, so an amount with cents such as 0.1 is stored as the nearest float rather
     * than exactly.
     */
    private float money;
    private int source;
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public ReqAliPayAgainVO(String tokens, int uid, String loginauth, float money, int source,String order_no) {
        this.tokens = tokens;
        this.uid = uid;
        this.loginauth = loginauth;
        this.money = money;
        this.source = source;
        this.order_no = order_no;
    }

    /**
     * The no-arg constructor leaves tokens, loginauth and order_no null and uid, money and source
     * at zero until the setters run.
     */
    public ReqAliPayAgainVO() {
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
