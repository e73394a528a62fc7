/*
 * Draws one drawable resource repeated over a grid of columns by rows tiles that fills the
 * widget's area. A layout pass calls updateLayout, which rescales the decoded bitmap to the size
 * of one tile. drawContent then stamps that same bitmap at each grid cell, column by column.
 */
package ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import util.ClickHandler;

/**
 * Shows a bitmap Kind as a tiled map of columns x rows tiles, each
 * scaled to fill its share of the area.
 *
 */
public class TiledImage extends Widget {

	private int columns;
	private int rows;
	private Bitmap bitmap;
	/**
	 * width for the tiles
	 */
	private int tileWidth;
	/**
	 * height of the tiles
	 */
	private int tileHeight;

	public TiledImage(int kind, View view, ClickHandler listener, int cols, int rows) {
		super(kind, view, listener);
		this.columns = cols;
		this.rows = rows;
	}

	public void loadBitmap() {
		Resources resources = view.getResources();
		bitmap = BitmapFactory.decodeResource(resources, getKind());
	}

	public void loadScaledBitmap() {
		Resources resources = view.getResources();
		bitmap = BitmapFactory.decodeResource(resources, getKind());
		Rect bounds = getArea();
		// Integer division drops the remainder: an area 100 wide with 3 columns gives tiles 33
		// wide, leaving 1 pixel uncovered at the right. Columns and rows must be nonzero.
		tileWidth = (bounds.right - bounds.left) / columns;
		tileHeight = (bounds.bottom - bounds.top) / rows;
		bitmap = Bitmap.createScaledBitmap(bitmap, tileWidth, tileHeight, false);
	}

	/**
	 * Reads the loaded bitmap, so loadBitmap or loadScaledBitmap must have run first.
	 */
	public int getHeight() {
		return bitmap.getHeight();
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public void drawContent(Canvas c) {
		int left = getArea().left;
		for(int i=0;i<columns;i++) {
			int top = getArea().top;
			for(int j=0;j<rows;j++) {
				c.drawBitmap(bitmap, left, top, null);
				top += tileHeight;
			}
			left += tileWidth;
		}
	}

	/**
	 * onLayout calls this after scaling the area, so the tile size follows the newly set area.
	 */
	public void updateLayout() {
		loadScaledBitmap();
	}
}
