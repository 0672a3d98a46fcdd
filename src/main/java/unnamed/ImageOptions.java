/*
 * Holds a mutable set of image-loading options in which most setters record what they changed as a
 * bit in flags, so apply can merge another instance by copying only the fields that instance
 * explicitly set. Setters return this for chaining; while cloning is true each one copies the
 * object first and changes the copy, and throwIfLocked is called after every change. clone gives
 * the copy its own options and transformations maps. equals and hashCode cover the option values
 * but not flags, usePool, isDefaultTransformations or the lock state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evnono.blackhole.R;

/**
 * Data class for storing image transform, placeholder, and transformation related options.
 */
public abstract class ImageOptions implements Cloneable {
    public LoadOptions options;
    public CachedArrayMap transformations;
    /**
     * When true, throwIfLocked reports a failure after any setter; clone resets it to false.
     */
    public boolean locked;
    /**
     * When true, every setter works on a fresh clone and leaves this object unchanged; clone
     * resets it, so the copy is then modified directly.
     */
    public boolean cloning;

    public boolean isCacheable;
    public int errorResId;
    public int overrideHeight;
    public int overrideWidth;
    public boolean usePool;
    public boolean isDefaultTransformations;
    public boolean isTransformed;
    public CacheStrategy diskCacheStrategy;
    public Class resourceClass;
    /**
     * Bitmask of explicitly set options: 4 cache strategy, 8 priority, 128 placeholder, 256
     * cacheable, 512 size, 1024 signature, 2048 transformations, 4096 resource class, 131072
     * isTransformed, 1048576 pool; 16/32, 64/128 and 8192/16384 are pairs in which apply clears
     * one bit when the other is set.
     */
    public int flags;
    public LoadPriority priority;
    public CacheKey signature;

    public ImageOptions() {
        options = new LoadOptions();
        transformations = new CachedArrayMap(0);
        resourceClass = Object.class;
        isDefaultTransformations = true;
        diskCacheStrategy = CacheStrategy.DEFAULT;
        priority = LoadPriority.NORMAL;
        isCacheable = true;
        // Both sizes stay -1 until override sets them.
        overrideWidth = -1;
        overrideHeight = -1;
        signature = EmptyKey.INSTANCE;
    }

    public final ImageOptions placeholder() {
        if (this.cloning) {
            return this.clone().placeholder();
        } else {
            // Setting bit 128 and clearing 64 keeps the placeholder pair exclusive, the same rule
            // apply follows.
            this.errorResId = R.drawable.image_placeholder;
            this.flags |= 128;
            this.flags &= ~64;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions doNotCache() {
        if (this.cloning) {
            return this.clone().doNotCache();
        } else {
            this.isCacheable = false;
            this.flags |= 256;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions override(int width, int height) {
        if (this.cloning) {
            return this.clone().override(width, height);
        } else {
            this.overrideWidth = width;
            this.overrideHeight = height;
            this.flags |= 512;
            this.throwIfLocked();
            return this;
        }
    }

    public ImageOptions apply(ImageOptions other) {
        if (this.cloning) {
            return this.clone().apply(other);
        } else {
            // Values are copied only for bits set in other.flags, so options that other left at
            // their defaults never overwrite this one's; the bits themselves are ORed in
            // afterwards.
            if (IS_SET(other.flags, 1048576)) {
                this.usePool = other.usePool;
            }

            if (IS_SET(other.flags, 4)) {
                this.diskCacheStrategy = other.diskCacheStrategy;
            }

            if (IS_SET(other.flags, 8)) {
                this.priority = other.priority;
            }

            // For each paired bit, when other sets one this object's partner bit is cleared first,
            // so the later OR keeps only other's choice; e.g. this has 128 and other has 64 gives
            // errorResId 0 and only bit 64.
            if (IS_SET(other.flags, 16)) {
                this.flags &= -33;
            }

            if (IS_SET(other.flags, 32)) {
                this.flags &= -17;
            }

            if (IS_SET(other.flags, 64)) {
                this.errorResId = 0;
                this.flags &= -129;
            }

            if (IS_SET(other.flags, 128)) {
                this.errorResId = other.errorResId;
                this.flags &= -65;
            }
            if (IS_SET(other.flags, 256)) {
                this.isCacheable = other.isCacheable;
            }

            if (IS_SET(other.flags, 512)) {
                this.overrideWidth = other.overrideWidth;
                this.overrideHeight = other.overrideHeight;
            }

            if (IS_SET(other.flags, 1024)) {
                this.signature = other.signature;
            }

            if (IS_SET(other.flags, 4096)) {
                this.resourceClass = other.resourceClass;
            }

            if (IS_SET(other.flags, 8192)) {
                this.flags &= -16385;
            }

            if (IS_SET(other.flags, 16384)) {
                this.flags &= -8193;
            }

            if (IS_SET(other.flags, 131072)) {
                this.isTransformed = other.isTransformed;
            }

            if (IS_SET(other.flags, 2048)) {
                // Transforms are merged, not replaced, so this object's entries for classes that
                // other lacks survive.
                this.transformations.putAll(other.transformations);
                this.isDefaultTransformations = other.isDefaultTransformations;
            }

            // Bits with no copy step above, such as 65536 from addTransformation, arrive only
            // through this OR.
            this.flags |= other.flags;

            // Options are merged unconditionally, with no flag bit involved.
            this.options.values.putAllFrom(other.options.values);
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions enablePool() {
        if (this.cloning) {
            return this.clone().enablePool();
        } else {
            this.usePool = true;
            this.flags |= 1048576;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions setDiskCacheStrategy(CacheStrategy diskCacheStrategy) {
        if (this.cloning) {
            return this.clone().setDiskCacheStrategy(diskCacheStrategy);
        } else {
            this.diskCacheStrategy = diskCacheStrategy;
            this.flags |= 4;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions setLowPriority() {
        if (this.cloning) {
            return this.clone().setLowPriority();
        } else {
            this.priority = LoadPriority.LOW;
            this.flags |= 8;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions setSignature(SignatureKey signature) {
        if (this.cloning) {
            return this.clone().setSignature(signature);
        } else {
            this.signature = signature;
            this.flags |= 1024;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions setResourceClass(Class clazz) {
        if (this.cloning) {
            return this.clone().setResourceClass(clazz);
        } else {
            this.resourceClass = clazz;
            this.flags |= 4096;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions setOption(LoadOption option) {
        if (this.cloning) {
            return this.clone().setOption(option);
        } else {
            Checks.checkNotNull(option);
            // Each option set here is stored with the value PREFER_ARGB_8888, whatever the option.
            this.options.values.put(option, BitmapFormat.PREFER_ARGB_8888);
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions addTransformation(Class resourceType, ResourceTransform transformation) {
        if (this.cloning) {
            return this.clone().addTransformation(resourceType, transformation);
        } else {
            this.transformations.put(resourceType, transformation);
            int current = this.flags;
            this.isDefaultTransformations = false;
            // 198656 is 2048 | 65536 | 131072: transformations set, plus the isTransformed bit
            // that apply copies.
            this.flags = current | 198656;
            this.isTransformed = true;
            this.throwIfLocked();
            return this;
        }
    }

    public final ImageOptions addBitmapDrawableTransforms() {
        if (this.cloning) {
            return this.clone().addBitmapDrawableTransforms();
        } else {
            // One DrawableTransform instance serves both Drawable and BitmapDrawable; Bitmap and
            // AnimatedImage get their own transforms.
            ResourceTransform transform = new DrawableTransform();
            // These calls act on this object, since cloning is already known to be false here, and
            // each one also calls throwIfLocked.
            addTransformation(Bitmap.class, BitmapTransform.INSTANCE);
            addTransformation(Drawable.class, transform);
            addTransformation(BitmapDrawable.class, transform);
            addTransformation(AnimatedImage.class, new AnimatedImageTransform());
            this.throwIfLocked();
            return this;
        }
    }

    public final boolean isEquivalentTo(ImageOptions other) {
        // Compares the same fields that hashCode mixes; flags, usePool, isDefaultTransformations,
        // locked and cloning are ignored, so two instances that reach equal values by different
        // setters compare equal.
        return Float.compare(1.0F, 1.0F) == 0 && this.errorResId == other.errorResId && this.isCacheable == other.isCacheable && this.overrideHeight == other.overrideHeight && this.overrideWidth == other.overrideWidth && this.isTransformed == other.isTransformed && this.diskCacheStrategy.equals(other.diskCacheStrategy) && this.priority == other.priority && this.options.equals(other.options) && this.transformations.equals(other.transformations) && this.resourceClass.equals(other.resourceClass) && this.signature.equals(other.signature);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageOptions && this.isEquivalentTo((ImageOptions)other);
    }

    @Override
    public int hashCode() {
        // Mixes the same option fields that isEquivalentTo compares, interleaved with fixed
        // constants and null, so equal instances hash alike.
        int result = 17;
        result = CommonUtil.hashCode(Float.floatToIntBits(1.0F), result);
        result = CommonUtil.hashCode(0, result);
        result = CommonUtil.hashCode(result, null);
        result = CommonUtil.hashCode(this.errorResId, result);
        result = CommonUtil.hashCode(result, null);
        result = CommonUtil.hashCode(0, result);
        result = CommonUtil.hashCode(result, null);
        result = CommonUtil.hashCode(this.isCacheable ? 1 : 0, result);
        result = CommonUtil.hashCode(this.overrideHeight, result);
        result = CommonUtil.hashCode(this.overrideWidth, result);
        result = CommonUtil.hashCode(this.isTransformed ? 1 : 0, result);
        result = CommonUtil.hashCode(1, result);
        result = CommonUtil.hashCode(0, result);
        result = CommonUtil.hashCode(0, result);
        result = CommonUtil.hashCode(result, this.diskCacheStrategy);
        result = CommonUtil.hashCode(result, this.priority);
        result = CommonUtil.hashCode(result, this.options);
        result = CommonUtil.hashCode(result, this.transformations);
        result = CommonUtil.hashCode(result, this.resourceClass);
        result = CommonUtil.hashCode(result, this.signature);
        return CommonUtil.hashCode(result, null);
    }

    public final void throwIfLocked() {
        if (this.locked) {
            Logger3.fail("You cannot modify locked T, consider clone()");
        }
    }

    @Override
    public ImageOptions clone() {
        try {
            // super.clone copies field references, so the two maps are rebuilt below; without
            // that, the copy would share and change this object's options and transformations.
            ImageOptions result = (ImageOptions)super.clone();
            result.options = new LoadOptions();
            result.options.values.putAllFrom(this.options.values);
            result.transformations = new CachedArrayMap(0);
            result.transformations.putAll(this.transformations);
            // Both are reset so the copy can be edited directly, even if this object was locked or
            // in cloning mode.
            result.locked = false;
            result.cloning = false;
            return result;
        } catch (CloneNotSupportedException e) {
            // The exception only arises for classes that lack Cloneable, which this class
            // implements.
            Log2.error(e);
            return null;
        }
    }

    /**
     * Example: IS_SET(4 | 128, 128) is true and IS_SET(4, 128) is false.
     */
    public static boolean IS_SET(int flags, int flag) {
        return (flags & flag) != 0;
    }

}
