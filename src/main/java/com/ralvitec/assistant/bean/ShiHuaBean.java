/*
 * Holds one feed post, with its text, where it came from, a location mark and attached images, all
 * behind getters and setters. getImages returns the stored list itself, not a copy.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

public class ShiHuaBean {

    /**
     * feed_content : 2222222222
     * images : [{"id":1}]
     * feed_from : 1
     * feed_mark : 111111
     */

    private String feed_content;//非（null）      信息内容（默认为空[""]）
    /**
     * Declared as Integer, so it stays null until it is set, unlike an int, which would start at
     * 0.
     */
    private Integer feed_from;//非（null） 	内容属性（默认为0）（1:Android，2:IOS,3:Web)
    private String feed_mark;// 非null  	内容坐标
    private List<Image> images;

    public String getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }

    public Integer getFeed_from() {
        return feed_from;
    }

    public void setFeed_from(Integer feed_from) {
        this.feed_from = feed_from;
    }

    public String getFeed_mark() {
        return feed_mark;
    }

    public void setFeed_mark(String feed_mark) {
        this.feed_mark = feed_mark;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * One attached image, identified only by its int id.
     */
    public static class Image {
        /**
         * id : 1
         */

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
