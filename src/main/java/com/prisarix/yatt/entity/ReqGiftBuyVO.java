package com.prisarix.yatt.entity;

/**
 * Request body for Embassy/buyGiftEmbassy: give gift gift_id to hall eid. uid is a String, as in
 * ReqBuyBgMouldVO.
 */
public class ReqGiftBuyVO {

    private String uid;
    private String loginauth;
    private String tokens;
    private int eid;
    private int gift_id;

    public ReqGiftBuyVO(String uid, String loginauth, String tokens, int eid, int gift_id) {
        this.uid = uid;
        this.loginauth = loginauth;
        this.tokens = tokens;
        this.eid = eid;
        this.gift_id = gift_id;
    }
}
