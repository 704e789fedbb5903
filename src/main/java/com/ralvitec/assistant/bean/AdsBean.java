/*
 * Plain field holder for an ad entry with its file, type and timestamps.
 */
package com.ralvitec.assistant.bean;

public class AdsBean {

    public String created_at;
    public String file;
    public int file_type;
    public String file_url;
    public int id;
    public int is_start;
    public String updated_at;

}
