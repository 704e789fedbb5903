/*
 * Adds two image paths to the text fields of TextItem, for rows that show two pictures. The paths
 * are relative, and the binder prefixes them with the file server's base URL.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;

public class TextImage2Item extends TextItem {

    @NonNull
    final String firstImage, secondImage;

    public TextImage2Item(String text,
                          String date,
                          String intoDate,
                          String content,
                          String from,
                          String contentEn,
                          String intro,
                          String author,
                          @NonNull String firstImage,
                          @NonNull String secondImage) {
        // The eight text values go to TextItem in this exact positional order.
        super(text, date, intoDate,content,from,contentEn,intro,author);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
