/*
 * Maps a property company's contact card from JSON through getters and setters: the contact
 * person, the company and its address, a banner picture and two phone numbers.
 */
package com.ralvitec.assistant.bean;

/**
 * Contact card of a property company.
 */
public class PropertyContactBean {
    private String name;
    private String company_name;
    private String company_address;
    private String banner;
    /**
     * Two separate phone fields rather than a list; either one is null when the answer leaves it
     * out, so a screen showing them has to handle each on its own.
     */
    private String phone1;
    private String phone2;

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

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }
}
