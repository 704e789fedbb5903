/*
 * Holds one repair request with plain public fields, including its assigned staff member and an
 * optional evaluation. It is not Parcelable, unlike the order beans, so it can't be put into a
 * Parcel as it stands.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class PropertyRepair {
    public String repair_id;
    public int id;
    public int user_of;
    public int worker_of;
    public long end_time;
    public String created_at;
    /**
     * Attachments are kept as Integer values, not as file objects or paths.
     */
    public List<Integer> files;
    public int repair_type;
    public String service_time;
    public String repair_detail;
    public int service_status;

    public Staff staff;
    //物业id
    public int property_of;
    //管家id
    public int housekeeper_of;
    public int malfunction_node_type;
    public int malfunction_type;
    //评价表
    public Evaluation evaluation;

    public static class Staff {
        public int id;
        public String staff_name;
        public String staff_img;
        public String login;
    }

    /**
     * One evaluation of a repair: three int ratings plus free text. The field name serivce_quality
     * is spelled that way, so it must be read and written under that exact name.
     */
    public static class Evaluation {
        public int repair_of;
        public int serivce_quality;
        public int service_speed;
        public int service_attitude;
        public String evaluation_detail;
    }

}
