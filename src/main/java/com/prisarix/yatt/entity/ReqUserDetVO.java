/*
 * Gathers the profile fields a user edits, set one by one and never read back here.
 */
package com.prisarix.yatt.entity;

/**
 * Request body for User/modifyInfo. sex is "1" male, "2" female, "3" unknown.
 */
public class ReqUserDetVO {

    private String birth;
    private String imgUrl;
    private String mobile;
    private int modeltype;
    private String username;
    /**
     * A String code here, whereas ReqCreateLibaraVO sends sex as an int.
     */
    private String sex;
    /**
     * Spelled as in ResLoginUserVO.DataBean, which carries the same field back in the reply.
     */
    private String occupaction;
    private String region;
    /**
     * uid, loginauth and tokens sit beside the profile fields in the same flat body.
     */
    private int uid;
    private String loginauth;
    private String tokens;

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModeltype(int modeltype) {
        this.modeltype = modeltype;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOccupaction(String occupaction) {
        this.occupaction = occupaction;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }
}
