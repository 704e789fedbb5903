/*
 * Wraps a single verification code, held as an int, so a leading zero is not kept: a code entered
 * as 012345 is stored as 12345.
 */
package com.ralvitec.assistant.bean;

public class VerifyCode {

    /**
     * verifycode : 592915
     */

    private int verifycode;

    public int getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(int verifycode) {
        this.verifycode = verifycode;
    }
}
