package com.ixsalia.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size conversions that take the Resources of the caller, and the striping of list rows.
 */
public class DensityUtils {

    /** dp to whole pixels for the display of these resources, rounded. */
    public static int dpToPx(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /** Every second row of a list is drawn highlighted (rows 1, 3, 5 ...). */
    public static boolean isHighlightRow(int position) {
        return position % 2 == 1;
    }
}
