/*
 * Derives layout sizes from a pixel height. The unit size is an eighth of the height with a floor
 * of 48, while font and margin sizes step through bands that end at 300, 600 and 900.
 */
package cn.com.qualezo.sdk.show.render;

public class SizeUtils2 {

    public static int getUnitSize(int height) {
        return computeUnitSize(height);
    }

    public static int getFontSize(int height) {
        return computeFontSize(height);
    }

    public static int getMarginSize(int height) {
        return computeMarginSize(height);
    }

    /**
     * Example: 500 gives 62, and 200 gives 25, which is raised to 48.
     */
    private static int computeUnitSize(int height) {
        int size = height / 8;
        if (size < 48) {
            size = 48;
        }
        return size;
    }

    /**
     * A height of 900 or more keeps the default of 14.
     */
    private static int computeFontSize(int height) {
        int fontSize = 14;
        if (height < 300) {
            fontSize = 8;
        } else if (300 <= height && height < 600) {
            fontSize = 10;
        } else if (600 <= height && height < 900) {
            fontSize = 12;
        }
        return fontSize;
    }

    private static int computeMarginSize(int height) {
        if (height<300) {
            return 4;
        }else if (300<= height && height<600) {
            return 6;
        }else if (600<= height && height<900) {
            return 8;
        }
        return 10;
    }
}
