/*
 * A Widget that draws one resource bitmap at its area's top-left corner and shares decoded bitmaps
 * through BitmapCache, keyed by resource ID and size. updateLayout loads a copy scaled to the
 * area, and the size getters and drawing need a loaded bitmap.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import util.ClickHandler;
import util.Logger;

public class BitmapSprite extends Widget {

    private Bitmap bitmap;

    public BitmapSprite(int id, View view, ClickHandler touchListener) {
        super(id, view, touchListener);
    }

    public void loadBitmap() {
        Rect area = getArea();
        // With no area set yet, the cache lookup uses a 0x0 size.
        if (area == null) {
            area = new Rect(0, 0, 0, 0);
        }
        int width = area.right - area.left;
        int height = area.bottom - area.top;
        Logger.trace("decodeResource search");
        bitmap = BitmapCache.find(getKind(), width, height);
        if (bitmap == null) {
            // The decoded bitmap is unscaled, so it is cached under its own width and height
            // rather than the area's.
            bitmap = BitmapFactory.decodeResource(view.getResources(), getKind());
            BitmapCache.add(bitmap, getKind());
        }
    }

    public void loadScaledBitmap() {
        int width = getArea().right - getArea().left;
        int height = getArea().bottom - getArea().top;

        bitmap = BitmapCache.find(getKind(), width, height);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(view.getResources(), getKind());
            // Scaled to the exact area size, so the cache entry's size matches the key searched
            // for above.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            BitmapCache.add(bitmap, getKind());
        }
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, getArea().left, getArea().top, null);
    }

    @Override
    public void updateLayout() {
        loadScaledBitmap();
    }
}
