/*
 * Holds an advertising entry in private fields, including sort order, space id, type and a nested
 * AdLink with image, id and link. Each getter and setter only reads or writes its own field.
 */
package com.ralvitec.assistant.bean;

public class AdvertisingBean {

    private String created_at;
    /**
     * data stays null until setData is called, because nothing here creates an AdLink.
     */
    private AdLink data;
    private int id;
    private int sort;
    private int space_id;
    private String title;
    private String type;
    private String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public AdLink getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getSpace_id() {
        return space_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setData(AdLink data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpace_id(int space_id) {
        this.space_id = space_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * AdLink keeps its id as a String, unlike the outer int id, so the two cannot be compared
     * directly.
     */
    public static class AdLink {

        public String image;
        public String id;
        public String link;
    }
}
