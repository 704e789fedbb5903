/*
 * Holds a team image and its list of employees, reached through getters and setters. getList
 * returns the stored list itself, so changes made by the caller show up in this bean.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class PropertyTeamBean {

    private String team_img;
    private List<Employee> list;

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public List<Employee> getList() {
        return list;
    }

    public void setList(List<Employee> list) {
        this.list = list;
    }


    /**
     * One team member, with public fields read directly, unlike the getter-based outer class.
     */
    public static class Employee {

        public int id;
        public int team_id;
        public String staff_name;
        public String staff_position;
        public String staff_img;
        public int staff_type;
    }


}
