/*
 * Maps a property company's introduction page from JSON: the same name, company, address and
 * banner fields as the contact card, plus the introduce text, all through getters and setters.
 */
package com.ralvitec.assistant.bean;

/**
 * Introduction page of a property company; introduce is HTML text.
 */
public class PropertyIntroduceBean {
    private String name;
    private String company_name;
    private String company_address;
    private String banner;
    /**
     * Kept as raw markup; a screen has to render it as HTML rather than set it as plain text, or
     * the tags show.
     */
    private String introduce;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
