package com.ralvitec.assistant.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request builder exposing the {@link GlideOptions} methods directly on the request.
 * Each option is applied to the current options if they are already {@link GlideOptions},
 * otherwise the current options are copied into a new {@link GlideOptions} first.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the state of another builder under a new transcode class; a() uses this to build a
     * File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        // If b() is already a GlideOptions, its own method result replaces a. Otherwise a is
        // copied into a fresh GlideOptions first, so settings made earlier are kept.
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).centerCrop();
        } else {
            // Apply a first, then centerCrop. Reversing the order would let the copy overwrite the
            // new crop.
            a = new GlideOptions().apply(a).centerCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).centerInside();
        } else {
            a = new GlideOptions().apply(a).centerInside();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).circleCrop();
        } else {
            a = new GlideOptions().apply(a).circleCrop();
        }
        return this;
    }

    /**
     * Sets the class the resource is decoded into.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).decode(resourceClass);
        } else {
            a = new GlideOptions().apply(a).decode(resourceClass);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).disallowHardwareConfig();
        } else {
            a = new GlideOptions().apply(a).disallowHardwareConfig();
        }
        return this;
    }

    /**
     * Chooses which data the disk cache keeps for this request.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).diskCacheStrategy(strategy);
        } else {
            a = new GlideOptions().apply(a).diskCacheStrategy(strategy);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).dontAnimate();
        } else {
            a = new GlideOptions().apply(a).dontAnimate();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).dontTransform();
        } else {
            a = new GlideOptions().apply(a).dontTransform();
        }
        return this;
    }

    /**
     * Chooses how the source image is scaled down while it is decoded.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).downsample(strategy);
        } else {
            a = new GlideOptions().apply(a).downsample(strategy);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).encodeFormat(format);
        } else {
            a = new GlideOptions().apply(a).encodeFormat(format);
        }
        return this;
    }

    /**
     * Quality must be from 0 to 100, as the annotation states.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).encodeQuality(quality);
        } else {
            a = new GlideOptions().apply(a).encodeQuality(quality);
        }
        return this;
    }

    /**
     * A null drawable is allowed here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).fallback(drawable);
        } else {
            a = new GlideOptions().apply(a).fallback(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).fitCenter();
        } else {
            a = new GlideOptions().apply(a).fitCenter();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).format(format);
        } else {
            a = new GlideOptions().apply(a).format(format);
        }
        return this;
    }

    /**
     * Frame time is given in microseconds and must not be negative.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).frame(frameTimeMicros);
        } else {
            a = new GlideOptions().apply(a).frame(frameTimeMicros);
        }
        return this;
    }

    /**
     * When flag is true, the request is served only from cache.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).onlyRetrieveFromCache(flag);
        } else {
            a = new GlideOptions().apply(a).onlyRetrieveFromCache(flag);
        }
        return this;
    }

    /**
     * The optional forms apply the transformation only where it can be used, rather than making it
     * required.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalCenterCrop();
        } else {
            a = new GlideOptions().apply(a).optionalCenterCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalCenterInside();
        } else {
            a = new GlideOptions().apply(a).optionalCenterInside();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalCircleCrop();
        } else {
            a = new GlideOptions().apply(a).optionalCircleCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalFitCenter();
        } else {
            a = new GlideOptions().apply(a).optionalFitCenter();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalTransform(transformation);
        } else {
            a = new GlideOptions().apply(a).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * Width and height are separate here; override(int size) uses one value for both.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).override(width, height);
        } else {
            a = new GlideOptions().apply(a).override(width, height);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).placeholder(drawable);
        } else {
            a = new GlideOptions().apply(a).placeholder(drawable);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).priority(priority);
        } else {
            a = new GlideOptions().apply(a).priority(priority);
        }
        return this;
    }

    /**
     * The value type must match the option's type parameter T.
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).set(option, value);
        } else {
            a = new GlideOptions().apply(a).set(option, value);
        }
        return this;
    }

    /**
     * The key changes the cache identity of this load.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).signature(key);
        } else {
            a = new GlideOptions().apply(a).signature(key);
        }
        return this;
    }

    /**
     * The multiplier must lie between 0 and 1 inclusive.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).sizeMultiplier(sizeMultiplier);
        } else {
            a = new GlideOptions().apply(a).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    /**
     * When skip is true, this request does not use the memory cache.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).skipMemoryCache(skip);
        } else {
            a = new GlideOptions().apply(a).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * A null theme is allowed here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).theme(theme);
        } else {
            a = new GlideOptions().apply(a).theme(theme);
        }
        return this;
    }

    /**
     * Timeout is in milliseconds and must not be negative.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0L) int timeoutMs) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).timeout(timeoutMs);
        } else {
            a = new GlideOptions().apply(a).timeout(timeoutMs);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).transform(transformation);
        } else {
            a = new GlideOptions().apply(a).transform(transformation);
        }
        return this;
    }

    /**
     * Takes several bitmap transformations in one call.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).transforms(transformations);
        } else {
            a = new GlideOptions().apply(a).transforms(transformations);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).useAnimationPool(flag);
        } else {
            a = new GlideOptions().apply(a).useAnimationPool(flag);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            a = new GlideOptions().apply(a).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    /**
     * Constructor for a new request tied to a Glide instance, request manager and context.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Download-only request for the same model
    @Override
    @CheckResult
    @NonNull
    protected GlideRequest<File> a() {
        // Built from this builder through the copying constructor, so it keeps the current model.
        // It then loads as a File.
        return new GlideRequest<>(File.class, this).apply(RequestBuilder.b);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // The cast keeps the GlideRequest type, so the added option methods stay chainable after
        // apply.
        return (GlideRequest) super.apply(options);
    }

    /**
     * A null drawable is allowed here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).error(drawable);
        } else {
            a = new GlideOptions().apply(a).error(drawable);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Override only narrows the return type, so chaining keeps GlideRequest.
        return (GlideRequest) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // Override only narrows the return type for chaining.
        return (GlideRequest) super.transition(options);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Cloning returns a GlideRequest, so the copy keeps the added option methods.
        return (GlideRequest) super.clone();
    }

    /**
     * Resource id form of fallback; the parameter must be a drawable resource.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).fallback(resourceId);
        } else {
            a = new GlideOptions().apply(a).fallback(resourceId);
        }
        return this;
    }

    /**
     * Typed form that applies the transformation only to resources of resourceClass.
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).optionalTransform(resourceClass, transformation);
        } else {
            a = new GlideOptions().apply(a).optionalTransform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * One size serves as both width and height.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int size) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).override(size);
        } else {
            a = new GlideOptions().apply(a).override(size);
        }
        return this;
    }

    /**
     * Resource id form of placeholder; the parameter must be a drawable resource.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).placeholder(resourceId);
        } else {
            a = new GlideOptions().apply(a).placeholder(resourceId);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // A null thumbnail request is allowed.
        return (GlideRequest) super.thumbnail(thumbnailRequest);
    }

    /**
     * Typed form that applies the transformation to resources of resourceClass.
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).transform(resourceClass, transformation);
        } else {
            a = new GlideOptions().apply(a).transform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Resource id form of error; the parameter must be a drawable resource.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (b() instanceof GlideOptions) {
            a = ((GlideOptions) b()).error(resourceId);
        } else {
            a = new GlideOptions().apply(a).error(resourceId);
        }
        return this;
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest) super.thumbnail(thumbnails);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Thumbnail is the same request at this fraction of the size.
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // Sets a whole fallback request instead of a drawable; this overload carries no
        // @CheckResult.
        return (GlideRequest) super.error(errorBuilder);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Each load overload casts the super result back to GlideRequest so the chain keeps its
        // type.
        return (GlideRequest) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * The id may be a drawable or a raw resource, and null is allowed.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * Marked deprecated; it still passes the URL to the super method.
     */
    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Loads from an in-memory byte array.
        return (GlideRequest) super.load(model);
    }
}
