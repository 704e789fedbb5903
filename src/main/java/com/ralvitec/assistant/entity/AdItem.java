/*
 * Holds the ad-space number that AdItemViewBinder requests banners for.
 */
package com.ralvitec.assistant.entity;

import io.reactivex.annotations.NonNull;

public class AdItem{


    @NonNull
    public int ad;

    public AdItem(@io.reactivex.annotations.NonNull int ad) {
        this.ad = ad;
    }
}
