package com.hs.hstechsdklibrary.mvvmcommon.bean;

/**
 * The backend's answer: {"code": "10000", "msg": "...", "data": ...}. dataType tells how data was
 * parsed: 0 object, 1 list, 2 other.
 */
public class BaseBean {
    private String code;
    private String msg;
    private Object data;
    private int dataType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
