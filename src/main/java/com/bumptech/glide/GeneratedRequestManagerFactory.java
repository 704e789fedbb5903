package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.ralvitec.assistant.util.glide.GlideRequests;

/**
 * Written by hand in the place of the class Glide 4.8.0's annotation processor generates: makes
 * every request manager a GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Every manager built here is a GlideRequests, so callers can cast what Glide.with(...)
        // returns to it. All four arguments pass through unchanged.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
