package com.hs.hstechsdklibrary.http.download;

/**
 * A response code that means the login expired, with the text shown to the user.
 */
public class TokenCodeBean {
    private String code;
    private String codeRemark;

    public TokenCodeBean(String code, String codeRemark) {
        this.code = code;
        this.codeRemark = codeRemark;
    }

    public String getCode() {
        return code;
    }

    public String getCodeRemark() {
        return codeRemark;
    }
}
