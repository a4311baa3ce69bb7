/*
 * Photo-list adapter that holds display settings (fit style, bitmap format, size, crop and
 * cross-fade), which items read through the static getters. It also holds a shared table of Glide
 * request options, one per PhotoFitStyle, built once at class load. Items are created from Photo
 * records, pairing a caller-given index with the photo's locally cached path. A long click reports
 * that index and path to every registered listener. Changing the fit style or the bitmap format
 * calls dispatchDiffUpdates so rows reflect the new setting.
 */
package com.talrerel.osmose.android.adapters;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.HashMap;
import java.util.HashSet;

import app.files.FileCache;
import app.callbacks3.MessageCallback;
import app.util2.PhotoFitStyle;
import app.ui5.ButtonStyle;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui5.PhotoStyles;
import adapter.SectionItem;
import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class GlidePhotoAdapter extends BaseItemAdapter {
    // Image request options prepared once per photo style
    public static final HashMap<PhotoFitStyle, RequestOptions> GLIDE_OPTIONS;

    /**
     * Public and never assigned in this class; getRequestManager returns it as it stands.
     */
    public ButtonStyle requestOptions;
    /**
     * Listeners notified on long click. Being a set, each is notified once even if it is added
     * twice.
     */
    public final HashSet<MessageCallback> listeners = new HashSet<>();
    /**
     * Starts at 0 until something sets it.
     */
    public int size;
    public PhotoFitStyle scaleType = PhotoFitStyle.FIT_CENTER;
    /**
     * The default RGB_565 stores 2 bytes per pixel and no alpha, half the memory of ARGB_8888.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    public boolean centerCrop;
    public boolean crossFade = true;

    static {
        GLIDE_OPTIONS = new HashMap<>();
        for (PhotoFitStyle style : PhotoFitStyle.values()) {
            // Every PhotoFitStyle value gets an entry, so a lookup by any style finds options,
            // each with Glide's automatic disk caching added.
            GLIDE_OPTIONS.put(style, PhotoStyles.createPhotoStyleOptions(style).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
        }
    }

    public GlidePhotoAdapter(Fragment fragment) {
        super(fragment);
    }

    public static final ButtonStyle getRequestManager(GlidePhotoAdapter adapter) {
        return adapter.requestOptions;
    }

    public static final HashMap<PhotoFitStyle, RequestOptions> getGlideOptions() {
        return GLIDE_OPTIONS;
    }

    public static final int getSize(GlidePhotoAdapter adapter) {
        return adapter.size;
    }

    public static final Bitmap.Config getBitmapConfig(GlidePhotoAdapter adapter) {
        return adapter.bitmapConfig;
    }

    public static final PhotoFitStyle getScaleType(GlidePhotoAdapter adapter) {
        return adapter.scaleType;
    }

    public static final boolean isCenterCrop(GlidePhotoAdapter adapter) {
        return adapter.centerCrop;
    }

    public static final boolean isCrossFade(GlidePhotoAdapter adapter) {
        return adapter.crossFade;
    }

    @Override
    public boolean onItemLongClick(SectionableItem item, int i) {
        SectionItem photoItem = (SimplePhotoItemBinder) item;
        for (MessageCallback message : this.listeners) {
            // The content is unwrapped inside the loop, so with no listeners nothing is cast or
            // checked.
            Object content = photoItem.content;
            Intrinsics.checkNotNull(content);
            // Sends the index and path stored in the item's pair, not the adapter position i. The
            // index comes from createPhotoItem's first argument.
            message.onMessage(Integer.valueOf(i), (String) ((IntKeyPair) content).second);
        }
        // Returns false whether or not any listener was notified.
        return false;
    }

    public final SimplePhotoItemBinder createPhotoItem(int i, Photo photo) {
        Intrinsics.checkNotNullParameter(photo, "photo");
        // Throws if the photo has no cached local path, so this should only be called once the
        // file exists in FileCache.
        String localPath = FileCache.getLocalPath(photo.asDocument());
        Intrinsics.checkNotNull(localPath);
        // The pair's first value is the index the caller passes in, which can differ from the
        // item's later position in the list.
        return new SimplePhotoItemBinder(this, new IntKeyPair(Integer.valueOf(i), localPath));
    }

    public final void setScaleType(PhotoFitStyle photoFitStyle) {
        Intrinsics.checkNotNullParameter(photoFitStyle, "photoStyle");
        this.scaleType = photoFitStyle;
        // Refreshes at once, even when the new style equals the current one.
        dispatchDiffUpdates();
    }

    public final void setBitmapConfig(Bitmap.Config config) {
        Intrinsics.checkNotNullParameter(config, "quality");
        this.bitmapConfig = config;
        // Like setScaleType, every call dispatches updates regardless of whether the value
        // changed.
        dispatchDiffUpdates();
    }
}
