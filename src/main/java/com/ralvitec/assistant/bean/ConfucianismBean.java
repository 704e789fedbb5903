/*
 * An article-style record with text fields, author and source, view count, like and collect flags,
 * and nested category and image details.
 */
package com.ralvitec.assistant.bean;

public class ConfucianismBean {
    public int id;
    public int type;
    public int user_id;
    public String title;
    public String subject;
    public String subtitle;
    public String author;
    public String from;
    public String content;
    public String temp;
    public String bj;
    public String yinti;
    public String text_content;
    public Category category;
    public int hits;
    public boolean has_like;
    public boolean has_collect;
    public String created_at;
    public String updated_at;
    public Image image;


    /**
     * Image holds only an id and a size string, with no address for the image.
     */
    public static class Image {
        public int id;
        public String size;
    }

    public static class Category {
        public int id;
        public String name;
        public int rank;
        public String created_at;
        public String updated_at;
    }
}
