package com.ixsalia.util;

import android.view.View;

/**
 * Keeps a view's padding across a background change, which replaces the padding with the new
 * background's.
 */
public final class PaddingUtil {
    private PaddingUtil() {
    }

    /** left, top, right, bottom */
    public static int[] getPadding(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }

    public static void setPadding(View view, int[] padding) {
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
