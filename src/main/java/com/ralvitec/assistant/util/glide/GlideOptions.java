package com.ralvitec.assistant.util.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, written by hand in the place of the class Glide's annotation
 * processor generates. GlideRequests stores every option set as a GlideOptions, and
 * GlideRequest applies its option methods through it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
