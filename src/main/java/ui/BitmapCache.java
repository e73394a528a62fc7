package ui;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.Logger;

/**
 * A bitmap cache that holds only soft references to bitmaps so that they may
 * be garbage collected should a memory shortage develop.
 * <p>
 * Entries in the cache are searched by resource ID, width and height.
 * <p>
 * The cache is not bounded in size.
 */
public abstract class BitmapCache {
    public static String logTag = "SoftBitmapCache";

    // The cache is just a list of entries
    static List<CacheEntry> entries = new ArrayList<>();

    /**
     * Add a resource to the cache.
     *
     * @param bitmap   - the bitmap
     * @param resource - resource ID of the bitmap
     */
    public static void add(Bitmap bitmap, int resource) {
        Logger.log(logTag, "Adding item to the cache BEGIN");
        // If the bitmap is not in the cache, add it
        if (!contains(resource, bitmap.getWidth(), bitmap.getHeight())) {
            CacheEntry newEntry = new CacheEntry(bitmap, resource,
                    bitmap.getWidth(), bitmap.getHeight());
            Logger.log(logTag, "Adding new item " + newEntry);
            entries.add(newEntry);
        }
        Logger.log(logTag, "Adding item to the cache END");
    }

    /**
     * Find a bitmap matching the parameters.
     *
     * @param resource - resource ID
     * @param width    - required bitmap width
     * @param height   - required bitmap height
     * @return the bitmap or null if no such bitmap is in the cache
     */
    public static Bitmap find(int resource, int width, int height) {
        Logger.log(logTag, "BEGIN findBitmap Looking in the cache for resourceID=" + resource + " width=" + width + " height=" + height);
        // Finding also drops entries whose bitmap was collected; it uses the iterator's remove to
        // avoid ConcurrentModificationException.
        for (Iterator<CacheEntry> it = entries.iterator(); it.hasNext(); ) {
            CacheEntry item = it.next();
            // Check for cleared entries
            if (item.isCleared()) {
                Logger.log(logTag, "Purging " + item);
                it.remove();
            }
            // the entry is found?
            if (item.matches(resource, width, height)) {
                Logger.log(logTag, "Found");
                // The bitmap can be collected between matches() and get(), so a caller may still
                // get null.
                return item.getBitmap();
            }
        }
        Logger.log(logTag, "Not found");
        return null;
    }

    /**
     * Determines if a bitmap matching the parameters is in the cache.
     *
     * @param resource - the resource ID of the bitmap to find
     * @param width    - the width of the bitmap to find
     * @param height   - the height of the bitmap to find
     * @return - true if a bitmap matching the parameters is in the cache,
     * otherwise false
     */
    public static boolean contains(int resource, int width, int height) {
        Logger.log(logTag, "BEGIN isInCache Looking in the cache for resourceID=" + resource + " width=" + width + " height=" + height);
        for (Iterator<CacheEntry> it = entries.iterator(); it.hasNext(); ) {
            CacheEntry item = it.next();
            // Check for cleared entries
            if (item.isCleared()) it.remove();
            // the entry is found?
            if (item.matches(resource, width, height)) {
                Logger.log(logTag, "Found");
                return true;
            }
        }
        Logger.log(logTag, "Not found");
        return false;
    }

    /**
     * A bitmap cache entry.
     */
    public static class CacheEntry {
        /**
         * A soft reference lets the collector free the bitmap under memory pressure; the entry
         * then counts as cleared.
         */
        SoftReference bitmapRef;
        int resourceId;
        int width;
        int height;

        public CacheEntry(Bitmap b, int id, int width, int height) {
            this.width = width;
            this.height = height;
            this.resourceId = id;
            this.bitmapRef = new SoftReference<>(b);
        }

        // Does the entry match the parameters?
        public boolean matches(int id, int width, int height) {
            return id == resourceId && width == this.width &&
                    height == this.height && (bitmapRef.get() != null);
        }

        // Fetch the bitmap if it is still there
        public Bitmap getBitmap() {
            return (Bitmap) bitmapRef.get();
        }

        // Check for a cleared entry
        public boolean isCleared() {
            return getBitmap() == null;
        }

        @Override
        public String toString() {
            return "Bitmap=" + getBitmap() +
                        " resourceID=" + resourceId +
                        " width=" + width +
                        " height=" + height;
        }
    }
}
