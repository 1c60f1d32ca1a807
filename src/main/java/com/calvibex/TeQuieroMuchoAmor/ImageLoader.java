package com.calvibex.TeQuieroMuchoAmor;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread, and caches them.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
    }

    /**
     * Returns the app's one loader.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the asset's drawable at once when it is cached. Otherwise decodes it off the main
     * thread, caches it, hands it to the callback on the main thread and returns null.
     *
     * @param path     the asset's path
     * @param callback told on the main thread when the drawable is loaded
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                if (drawable == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(path, drawable);
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try (InputStream in = assets.open(path)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
