package com.ralvitec.assistant.bean;

/**
 * One facility of a house (e.g. WIFI) with its icon, and whether the house has it.
 */
public class HouseAllocation {
    public String name;
    public int resId;
    /**
     * false by default, so a facility counts as absent until set.
     */
    public boolean available;
}
