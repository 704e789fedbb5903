package com.ralvitec.assistant.bean;

/**
 * Residential community that a published house belongs to.
 */
public class CommunityBean {
    /**
     * id is 0 and name is null until set.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
