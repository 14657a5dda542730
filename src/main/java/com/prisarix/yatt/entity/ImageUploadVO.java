package com.prisarix.yatt.entity;

import java.util.List;

/**
 * Reply of User/saveFile: data holds the URL of each uploaded image, in upload order.
 */
public class ImageUploadVO {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
