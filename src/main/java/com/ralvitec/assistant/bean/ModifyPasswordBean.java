/*
 * Carries the current password, the new password and a second copy of it under the JSON key names
 * the request uses. Nothing here checks that the two new values match; that is up to whoever fills
 * the bean.
 */
package com.ralvitec.assistant.bean;

/**
 * Request body for changing the password.
 */
public class ModifyPasswordBean {
    private String old_password;
    private String password;
    private String password_confirmation;

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }
}
