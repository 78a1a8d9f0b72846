/*
 * Names the first through fifth request types as the ints 1 to 5.
 */
package com.hs.hstechsdklibrary.mvvmcommon.constant;

/**
 * 请求类型
 */
public class RequestTypeConstant {
    public static final int FIRST_REQUEST = 1;
    public static final int SECOND_REQUEST = 2;
    public static final int THIRD_REQUEST = 3;
    public static final int FOUR_REQUEST = 4;
    public static final int FIRD_REQUEST = 5;

}
