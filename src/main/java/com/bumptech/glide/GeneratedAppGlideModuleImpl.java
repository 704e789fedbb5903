package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvitec.assistant.util.glide.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the place of the class Glide 4.8.0's annotation processor generates for the
 * app's MyAppGlideModule. Glide finds it by this name at start-up and takes its request manager
 * factory, so Glide.with(...) returns the app's GlideRequests (which GlideApp relies on).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Every option and component call goes to this one MyAppGlideModule instance.
     */
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide reads manifest modules only if MyAppGlideModule allows it.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // No module classes are excluded, so any manifest module Glide loads stays in.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory each call is harmless because the factory has no fields.
        return new GeneratedRequestManagerFactory();
    }
}
