/*
 * Maps the feed list answer onto nested beans through getters and setters. FeedsListBean holds the
 * feeds, and each FeedsBean holds its text, its author as a User and its pictures as ImagesBean
 * entries.
 */
package com.ralvitec.assistant.bean;

import java.util.List;

/**
 * The feed list answer: feeds, each with its author and images.
 */
public class FeedsListBean {
    /**
     * Stays null unless the answer sets it, so a caller can get null here rather than an empty
     * list.
     */
    private List<FeedsBean> feeds;

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
    }

    public static class FeedsBean {
        private int id;
        private String feed_content;
        private User user;
        /**
         * Null when not set, as with the feeds list; each entry carries one picture's file value.
         */
        private List<ImagesBean> images;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFeed_content() {
            return feed_content;
        }

        public void setFeed_content(String feed_content) {
            this.feed_content = feed_content;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * The feed's author; files_id is the id of the avatar file.
         */
        public static class User {
            private String nickname;
            /**
             * Zero when the answer leaves it out, because an int field can't be null.
             */
            private int files_id;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getFiles_id() {
                return files_id;
            }

            public void setFiles_id(int files_id) {
                this.files_id = files_id;
            }
        }

        public static class ImagesBean {
            /**
             * Kept as received; nothing in this class builds a URL from it.
             */
            private String file;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }
    }
}
