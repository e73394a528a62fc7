/*
 * Draws an 8x8 checkerboard in the widget's area from a light tile bitmap and a dark one. A square
 * is light when column plus row is even, so the top-left square is light. updateLayout reloads
 * both tiles and scales them to one eighth of the area, and the size getters and drawing need that
 * to have run first.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import util.ClickHandler;

public class TiledBackground extends Widget {
    private int darkResId;
    private int lightResId;
    private int columns;
    private int rows;
    private Bitmap darkTile;
    private Bitmap lightTile;

    private int totalWidth;
    private int tileWidth;
    private int totalHeight;
    private int tileHeight;

    public TiledBackground(int darkResId, int lightResId, View view,
                           ClickHandler touchListener) {
        super(darkResId, view, touchListener);
        // Always an 8x8 board.
        this.columns = 8;
        this.rows = 8;
        this.darkResId = darkResId;
        this.lightResId = lightResId;
    }

    public void loadTiles() {
        darkTile = BitmapFactory.decodeResource(view.getResources(), darkResId);
        lightTile = BitmapFactory.decodeResource(view.getResources(), lightResId);
    }

    public void loadScaledTiles() {
        // Decodes from the resources again, so each rescale starts from the full-size images
        // rather than from earlier scaled tiles.
        loadTiles();
        totalWidth = getArea().right - getArea().left;
        totalHeight = getArea().bottom - getArea().top;
        // Integer division drops the remainder: a 500-pixel-wide area gives 62-pixel tiles, a
        // 496-pixel board and 4 unpainted pixels on the right.
        tileWidth = (totalWidth / columns);
        tileHeight = (totalHeight / rows);
        darkTile = Bitmap.createScaledBitmap(darkTile, tileWidth, tileHeight, false);
        lightTile = Bitmap.createScaledBitmap(lightTile, tileWidth, tileHeight, false);
    }

    @Override
    public int getHeight() {
        return darkTile.getHeight() * rows;
    }

    @Override
    public int getWidth() {
        // Reports the tiled size, which can be smaller than the area because of the rounding in
        // loadScaledTiles.
        return darkTile.getWidth() * columns;
    }

    @Override
    public void drawContent(Canvas canvas) {
        int x = getArea().left;
        for (int col = 0; col < columns; col += 1) {
            int y = getArea().top;
            for (int row = 0; row < rows; row += 1) {
                switch ((col + row) % 2) {
                    case 0:
                        canvas.drawBitmap(lightTile, x, y, null);
                        break;
                    case 1:
                        canvas.drawBitmap(darkTile, x, y, null);
                        break;
                }
                y += tileHeight;
            }
            x += tileWidth;
        }
    }

    @Override
    public void updateLayout() {
        loadScaledTiles();
    }
}
