package com.prisarix.yatt.entity;

/**
 * EventBus event from the business detail: uid is the business id; update asks the favourite list
 * to reload instead of removing that row.
 */
public class EventShopVO {

    private int uid;
    private boolean update;

    public EventShopVO(int uid) {
        this.uid = uid;
    }

    public EventShopVO(int uid, boolean update) {
        this.uid = uid;
        this.update = update;
    }

    public int getUid() {
        return uid;
    }

    public boolean isUpdate() {
        return update;
    }
}
