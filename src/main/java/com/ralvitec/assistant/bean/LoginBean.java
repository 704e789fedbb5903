package com.ralvitec.assistant.bean;

/**
 * Login answer: the token and its type, sent back as "Authorization: <token_type> <access_token>".
 */
public class LoginBean {
    /**
     * Null until a login answer fills it in.
     */
    private String access_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
