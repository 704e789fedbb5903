package com.ralvitec.assistant.util.http;

/**
 * The server's answer: {"code": ..., "message": ..., "data": ...}. data is kept as JSON text,
 * whatever its kind, so callers parse it into the type they expect.
 */
public class HttpResponse {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
