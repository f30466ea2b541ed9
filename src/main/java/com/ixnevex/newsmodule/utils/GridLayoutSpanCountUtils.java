/*
 * Maps an item view type to a default grid span count, and packs an 8-bit mode with a 24-bit size
 * into one int, in the manner of Android's MeasureSpec. In ItemTypeSpec, makeItemTypeSpec builds
 * the packed value, getMode and getSize split it apart again, and toString renders both parts for
 * logging.
 */
package com.ixnevex.newsmodule.utils;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridLayoutSpanCountUtils {
    /**
     * 决定了不同布局默认的spanCount的值
     */
    public static int calculateSpanCount(int itemViewType) {
        // Types 0 and 1 give 1, types 2 and 4 give 2, and every other value, including 3 and
        // negatives, gives 3.
        switch (itemViewType) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    public static class ItemTypeSpec {
        public static final int MODE_SHIFT = 24;
        /**
         * The top 8 bits, 0xFF000000, hold the mode and the low 24 bits hold the size; because the
         * mask sets the sign bit, it is a negative int.
         */
        private static final int MODE_MASK = 0xFF << MODE_SHIFT;

        /**
         * These constants are already shifted, so they compare against getMode results, not
         * against the raw 0 to 255 mode that makeItemTypeSpec takes.
         */
        public static final int MODEL_NO_ONE = 0 << MODE_SHIFT;
        public static final int MODEL_ONE = 1 << MODE_SHIFT;
        public static final int MODEL_TWO = 2 << MODE_SHIFT;
        public static final int MODEL_THREE = 3 << MODE_SHIFT;
        public static final int MODEL_FOUR = 4 << MODE_SHIFT;
        public static final int MODEL_FIVE = 5 << MODE_SHIFT;
        public static final int MODEL_SIX = 6 << MODE_SHIFT;
        public static final int MODEL_SEVEN = 7 << MODE_SHIFT;
        public static final int MODEL_EIGHT = 8 << MODE_SHIFT;
        public static final int MODEL_NINE = 9 << MODE_SHIFT;
        public static final int MODEL_10 = 10 << MODE_SHIFT;
        public static final int MODEL_11 = 11 << MODE_SHIFT;
        public static final int MODEL_12 = 12 << MODE_SHIFT;
        public static final int MODEL_13 = 13 << MODE_SHIFT;
        public static final int MODEL_14 = 14 << MODE_SHIFT;
        public static final int MODEL_15 = 15 << MODE_SHIFT;


        /**
         * Source retention means the annotation only feeds lint checks and is absent at runtime.
         */
        @IntDef({MODEL_NO_ONE, MODEL_ONE, MODEL_TWO, MODEL_THREE, MODEL_FOUR, MODEL_FIVE, MODEL_SIX, MODEL_SEVEN, MODEL_EIGHT, MODEL_NINE, MODEL_10, MODEL_11, MODEL_12, MODEL_13, MODEL_14, MODEL_15})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemTypeSpecMode {
        }

        public static String toString(int itemMeasureSpec) {
            int mode = getMode(itemMeasureSpec);
            int size = getSize(itemMeasureSpec);
            StringBuilder sb = new StringBuilder();
            sb.append("MeasureSpec: ");

            // Modes above 15 match no branch, so only the number is appended.
            if (mode == MODEL_NO_ONE) {
                sb.append("MODEL_NO_ONE ");
            } else if (mode == MODEL_ONE) {
                sb.append("MODEL_ONE ");
            } else if (mode == MODEL_TWO) {
                sb.append("MODEL_TWO ");
            } else if (mode == MODEL_THREE) {
                sb.append("MODEL_THREE ");
            } else if (mode == MODEL_FOUR) {
                sb.append("MODEL_FOUR ");
            } else if (mode == MODEL_FIVE) {
                sb.append("MODEL_FIVE ");
            } else if (mode == MODEL_SIX) {
                sb.append("MODEL_SIX ");
            } else if (mode == MODEL_SEVEN) {
                sb.append("MODEL_SEVEN ");
            } else if (mode == MODEL_EIGHT) {
                sb.append("MODEL_EIGHT ");
            } else if (mode == MODEL_NINE) {
                sb.append("MODEL_NINE ");
            } else if (mode == MODEL_10) {
                sb.append("MODEL_10 ");
            } else if (mode == MODEL_11) {
                sb.append("MODEL_11 ");
            } else if (mode == MODEL_12) {
                sb.append("MODEL_12 ");
            } else if (mode == MODEL_13) {
                sb.append("MODEL_13 ");
            } else if (mode == MODEL_14) {
                sb.append("MODEL_14 ");
            } else if (mode == MODEL_15) {
                sb.append("MODEL_15 ");
            }

            // Appends the shifted mode value, so MODEL_ONE prints 16777216 after its name.
            sb.append(mode).append(" size is ").append(size);

            return sb.toString();
        }

        @ItemTypeSpecMode
        public static int getMode(int itemTypeSpec) {
            // The mode stays in its shifted position: (1 << 24) + 2 gives 16777216.
            return (itemTypeSpec & MODE_MASK);
        }

        public static int getSize(int itemTypeSpec) {
            // Clears the mode bits: (1 << 24) + 2 gives 2.
            return (itemTypeSpec & ~MODE_MASK);
        }

        public static int makeItemTypeSpec(@IntRange(from = 0x0, to = 0xFF) int mode,
                                           @IntRange(from = 0x0, to = (1 << MODE_SHIFT) - 1) int size) {
            // The mode arrives unshifted; shifting and then masking drops any bits beyond 8, and
            // masking the size drops bits above 23 so they cannot spill into the mode. Mode 1 with
            // size 2 gives 16777218, and a mode above 127 yields a negative int.
            return ((mode << MODE_SHIFT) & MODE_MASK) | (size & ~MODE_MASK);
        }
    }
}
