package com.ralvitec.assistant.util.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide requests typed as GlideRequests, written by hand in the place of the
 * class Glide's annotation processor generates. The casts hold because
 * com.bumptech.glide.GeneratedRequestManagerFactory makes every request manager a GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
