/*
 * Adapts an Android Context to the FeatureChecker interface by passing that context to
 * FeatureSupport.isSupported for each check.
 */
package app.feature;

import android.content.Context;

import core.hardware.FeatureChecker;

final class ContextChecker implements FeatureChecker {
    final Context context;

    ContextChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkFeature(String feature) {
        // The requested feature name is not passed on, so every name gets the same answer for a
        // given context.
        return FeatureSupport.isSupported(context);
    }
}
