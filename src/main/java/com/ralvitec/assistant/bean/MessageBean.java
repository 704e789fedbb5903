package com.ralvitec.assistant.bean;

/**
 * System message from the server's message list.
 */
public class MessageBean {
    public int id;
    public String title;
    public String content;
    /**
     * The server's text as sent; it is not parsed to a date here.
     */
    public String created_at;
}
