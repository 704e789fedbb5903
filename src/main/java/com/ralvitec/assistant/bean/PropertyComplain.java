/*
 * Holds one complaint record, with long timestamps for when it was filed and finished, and the
 * attached file references as Integer values.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class PropertyComplain {
    public int id;
    public int user_of;
    public int property_of;
    public long complain_time;
    public int complain_type;
    public String complain_detail;
    public List<Integer> files;
    public long finish_time;
    public String result_detail;
}
