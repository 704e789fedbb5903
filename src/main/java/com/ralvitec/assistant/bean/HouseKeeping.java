package com.ralvitec.assistant.bean;

import java.util.List;

/**
 * A housekeeping service offered by a company.
 */
public class HouseKeeping {
    public int id;
    public String hk_title;
    public String hk_img;
    public int is_digest;
    public int collect_number;
    public int collect;//1: collected by the requesting user (detail only)
    /**
     * Null when the answer has no company; each Tag carries only a name, and tags is null when
     * absent.
     */
    public HousekeepingCompany housekeeping_company;
    public List<Tag> tags;

    public static class HousekeepingCompany {
        public String company_name;
        public String company_phone;
    }

    public static class Tag {
        public String name;
    }
}
