/*
 * Holds the fields of a memorial hall for its create or update request: the caller fills it
 * through setters and can read back only the type. No field is checked or copied here, so whatever
 * a setter receives is what the request carries.
 */
package com.prisarix.yatt.entity;

/**
 * Request body for Embassy/CreateEmbassy and Embassy/updateEmbassy (id set only on update).
 * type 1 person, 2 object, 3 group; sex 1 male, 2 female. Unset fields stay null or 0.
 */
public class ReqCreateLibaraVO {

    /**
     * Left at 0 when setId is never called, which is the create case.
     */
    private int id;
    private int type;
    private String diename;
    /**
     * Sent as a number here, while a hall read back in ResBuildLibaraVO.DataBean holds sex as a
     * String.
     */
    private int sex;
    private String birthday;
    private String dieday;
    private String occupation;
    private String religion;
    private String position;
    private String detail;
    private String userpic;
    private String bgpic;
    /**
     * An int here, whereas ReqGiftBuyVO carries uid as a String.
     */
    private int uid;
    private String loginauth;
    private String tokens;
    private String phone;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The only getter, so the type chosen for the hall can be read back before the request is
     * sent.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDiename(String diename) {
        this.diename = diename;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDieday(String dieday) {
        this.dieday = dieday;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
