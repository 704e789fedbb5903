/*
 * Adds three image paths to the text fields of TextItem, for items that carry three pictures. Like
 * the two-image form, it is built from the same eight text values plus the extra paths.
 */
package com.ralvitec.assistant.entity;

import android.support.annotation.NonNull;

public class TextImage3Item extends TextItem {

    /**
     * The three fields keep the order of the constructor's last three parameters.
     */
    @NonNull
    final String firstImage, secondImage,thirdImage;

    public TextImage3Item(String text,
                          String date,
                          String intoDate,
                          String content,
                          String from,
                          String contentEn,
                          String intro,
                          String author,
                          @NonNull String firstImage,
                          @NonNull String secondImage,
                          @NonNull String thirdImage) {
        // The eight text values go to TextItem in the same positional order as in TextImage2Item.
        super(text, date, intoDate,content,from,contentEn,intro,author);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage=thirdImage;
    }
}
