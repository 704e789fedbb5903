/*
 * Holds the eight strings of a text-only list entry in public mutable fields, which the view
 * binders read directly; the image entry extends it. The binders parse author as a yyyy-MM-dd date
 * for tv_author and show date unchanged in tv_date. The NonNull marks only document intent, since
 * the constructor does no null checks.
 */
package com.ralvitec.assistant.entity;

import io.reactivex.annotations.NonNull;

public class TextItem {

    @NonNull
    public String text;
    @NonNull
    public String author;
    @NonNull
    public String date;
    @NonNull
    public String yinti;
    @NonNull
    public String subtitle;
    @NonNull
    public String content;
    @NonNull
    public String bj;
    @NonNull
    public String from;

    public TextItem(@NonNull String text, @NonNull String author, @NonNull String date, @NonNull String yinti, @NonNull String subtitle
    , @NonNull String content, @NonNull String bj, @NonNull String from) {
        this.text = text;
        this.author = author;
        this.date = date;
        this.yinti = yinti;
        this.subtitle = subtitle;
        this.content = content;
        this.bj = bj;
        this.from = from;
    }
}
