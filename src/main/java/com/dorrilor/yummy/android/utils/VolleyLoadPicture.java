package com.dorrilor.yummy.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.dorrilor.yummy.android.utils.volley.RequestManager;

/**
 * Loads a picture into an ImageView with Volley: getmImageLoader().get(url, getOne_listener()).
 * One ImageLoader (on RequestManager's queue, with an in-memory bitmap cache) serves every
 * instance.
 */
public class VolleyLoadPicture {

    private static ImageLoader sImageLoader;

    private ImageLoader.ImageListener one_listener;

    public VolleyLoadPicture(Context context, ImageView imageView) {
        // 0, 0: no default or error image, the view keeps what it shows until the bitmap arrives.
        one_listener = ImageLoader.getImageListener(imageView, 0, 0);
    }

    public ImageLoader getmImageLoader() {
        // Built on first use and then shared. The lock stops two threads from making two loaders
        // with separate caches.
        synchronized (VolleyLoadPicture.class) {
            if (sImageLoader == null) {
                sImageLoader = new ImageLoader(RequestManager.getRequestQueue(), new BitmapCache());
            }
        }
        return sImageLoader;
    }

    /**
     * Puts the loaded bitmap into the ImageView given to the constructor.
     */
    public ImageLoader.ImageListener getOne_listener() {
        return one_listener;
    }

    /**
     * Memory cache of decoded bitmaps, sized in bytes to an eighth of the VM's heap.
     */
    private static class BitmapCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> mCache;

        BitmapCache() {
            // Example: a 64 MB heap lets the cache hold up to 8 MB of bitmaps.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Returns each bitmap's size in bytes, so the limit above counts bytes, not
                    // entries.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }
}
