/*
 * Compositing helpers for packed ARGB ints: blend lays color1 over color2, merging their alphas
 * and weighting each channel by alpha, while withAlpha replaces only the alpha byte.
 */
package graphics;

import android.graphics.Color;

public abstract class ColorUtils {
    private static final ThreadLocal cache = new ThreadLocal();

    /**
     * Example: alphas 128 and 128 give 255 - 127*127/255 = 255 - 63 = 192.
     */
    private static int combineAlpha(int color1, int color2) {
        return 255 - ((255 - color1) * (255 - color2)) / 255;
    }

    public static int blend(int color1, int color2) {
        int color1Alpha = Color.alpha(color1);
        int color2Alpha = Color.alpha(color2);
        int resultAlpha = combineAlpha(color1Alpha, color2Alpha);
        return Color.argb(resultAlpha, blendChannel(Color.red(color1), color1Alpha, Color.red(color2), color2Alpha, resultAlpha), blendChannel(Color.green(color1), color1Alpha, Color.green(color2), color2Alpha, resultAlpha), blendChannel(Color.blue(color1), color1Alpha, Color.blue(color2), color2Alpha, resultAlpha));
    }

    /**
     * A resultAlpha of 0 means both inputs are transparent, so 0 is returned instead of dividing
     * by zero; an opaque color1 yields color1 exactly.
     */
    private static int blendChannel(int color1, int color1Alpha, int color2, int color2Alpha, int resultAlpha) {
        if (resultAlpha == 0) {
            return 0;
        }
        return ((color2Alpha * (255 - color1Alpha)) * color2 + (255 * (color1Alpha * color1))) / (resultAlpha * 255);
    }

    /**
     * The range check keeps alpha within the top eight bits after the shift.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (alpha << 24) | (16777215 & color);
    }
}
