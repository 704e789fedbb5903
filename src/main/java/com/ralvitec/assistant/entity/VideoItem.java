/*
 * Holds the five strings of a video list entry. VideoItemViewBinder appends img and video to the
 * base file URL for the thumbnail and the player source, and parses author as a date. The NonNull
 * marks are not checked.
 */
package com.ralvitec.assistant.entity;

import io.reactivex.annotations.NonNull;

public class VideoItem {

    @NonNull
    public String text;
    @NonNull
    public String author;
    @NonNull
    public String date;
    @NonNull
    public String img;
    @NonNull
    public String video;

    public VideoItem(@NonNull String text, @NonNull String author, @NonNull String date, @NonNull String img, @NonNull String video) {
        this.text = text;
        this.author = author;
        this.date = date;
        this.img = img;
        this.video = video;
    }
}
