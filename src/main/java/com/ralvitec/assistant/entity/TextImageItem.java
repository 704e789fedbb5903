/*
 * Extends TextItem with one image path, which TextImageItemViewBinder appends to the base file URL
 * to load the row's picture.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;

public class TextImageItem extends TextItem {

    @NonNull
    final String imagePath;

    public TextImageItem(String text, String author, String date, String yinti, String subtitle, String content, String bj, String from, @NonNull String imagePath) {
        super(text, author, date, yinti, subtitle, content, bj, from);
        this.imagePath = imagePath;
    }
}
