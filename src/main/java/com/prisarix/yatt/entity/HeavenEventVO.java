package com.prisarix.yatt.entity;

/**
 * EventBus event carrying the new 天堂币 balance after a payment.
 */
public class HeavenEventVO {

    private String account;

    public HeavenEventVO(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
