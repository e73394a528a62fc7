/*
 * Receives touch down, touch up, layout resize and draw calls, each returning a boolean.
 */
package ui;

import android.graphics.Canvas;

public interface GameViewListener {

    boolean onDown(int x, int y);

    boolean onUp(int x, int y);

    boolean onLayout(int w, int h, int oldW, int oldH);

    boolean draw(Canvas canvas);

}
