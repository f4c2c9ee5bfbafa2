/*
 * Description of one image load, consumed by GlideImageLoader. It extends ImageConfig with
 * Glide-specific options: transformations, a cache signature key, an animator, memory-cache
 * skipping and an override size. The private constructor copies every Builder field, so requests
 * come only from Builder.build, which first checks the context and the target view.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.dalsaria.library.imageLoader.ImageConfig;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;

import java.lang.ref.WeakReference;

public class ImageRequest extends ImageConfig {

    private Transformation[] transformations;
    /**
     * Used by the loader as a cache signature for Integer models only.
     */
    private Key fallback;
    private ViewPropertyAnimation.Animator transition;
    private boolean skipMemoryCache;
    /**
     * A value of -1 in either dimension means no fixed size; the loader overrides only when both
     * are set.
     */
    private int width;
    private int height;

    private ImageRequest(Builder builder) {
        model = builder.model;
        imageView = builder.imageView;
        tag = builder.tag;
        placeholderResId = builder.placeholderResId;
        transformations = builder.transformations;
        successListener = builder.successListener;
        completeListener = builder.completeListener;
        failedListener = builder.failedListener;
        transition = builder.transition;
        fallback = builder.fallback;
        width = builder.width;
        height = builder.height;
        skipMemoryCache = builder.skipMemoryCache;
        // The context is held weakly, so a request that is kept around does not stop its Activity
        // from being garbage-collected.
        contextRef = builder.contextRef;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Transformation[] getTransformations() {
        return transformations;
    }

    public Key getFallback() {
        return fallback;
    }

    public ViewPropertyAnimation.Animator getTransition() {
        return transition;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final class Builder {

        private Object model;
        private ImageView imageView;
        private Object tag;
        protected int placeholderResId;
        private WeakReference<Context> contextRef;
        private Transformation[] transformations;
        private ImageLoadCallbacks.OnLoadSuccessListener successListener;
        private ImageLoadCallbacks.OnLoadFailedListener failedListener;
        protected ViewPropertyAnimation.Animator transition;
        private ImageLoadCallbacks.OnCompletedListener completeListener;

        private boolean skipMemoryCache;
        private Key fallback;
        /**
         * Both start at -1, so a request without explicit sizes loads at the view's measured size.
         */
        private int width = -1;//不是固定视图
        private int height = -1;//不是固定视图

        private Builder() {
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setTransition(ViewPropertyAnimation.Animator transition) {
            this.transition = transition;
            return this;
        }

        public Builder setModel(Object model) {
            this.model = model;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * The type parameter only matches the listener's generic type; the field stores it as a
         * raw OnLoadSuccessListener.
         */
        public <T> Builder setSuccessListener(ImageLoadCallbacks.OnLoadSuccessListener<T> listener) {
            this.successListener = listener;
            return this;
        }

        /**
         * Told when the load fails; returning true means the listener has shown something itself.
         */
        public Builder setFailedListener(ImageLoadCallbacks.OnLoadFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public Builder setCompleteListener(ImageLoadCallbacks.OnCompletedListener listener) {
            this.completeListener = listener;
            return this;
        }


        /**
         * Passing no arguments stores an empty array rather than null, so the loader's null check
         * does not skip it.
         */
        public Builder setTransformations(Transformation... transformations) {
            this.transformations = transformations;
            return this;
        }

        /**
         * Throws IllegalStateException when the context or the image view is null; the context is
         * checked first, so a call with both missing reports the context.
         */
        public ImageRequest build(Context context) {

            if (context == null) {
                throw new IllegalStateException("mContext is required(控件是空的)");
            }
            // Set here rather than by a setter, so each build replaces the reference with the
            // context passed in.
            contextRef = new WeakReference<>(context);

            if (imageView == null) {
                throw new IllegalStateException("imageview is required(控件是空的)");
            }
            return new ImageRequest(this);
        }

    }
}
