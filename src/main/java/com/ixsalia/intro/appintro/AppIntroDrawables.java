/*
 * Looks up a drawable resource through the given context's resources, so callers share one static
 * helper for that lookup.
 */
package com.ixsalia.intro.appintro;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class AppIntroDrawables {

    @Nullable
    static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return context.getResources().getDrawable(resId);
    }
}
