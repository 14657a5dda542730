package com.prisarix.yatt.entity;

/**
 * Request body for User/Register and User/Forget. It sends the same keys as the login body:
 * mobile, password, the SMS code and the device fields.
 */
public class ReqRegisterVO extends ReqLoginUserVO {
}
