/*
 * Extends ContextModel and overrides canCreate so that it always returns true.
 */
package app.models.base;

import android.content.Context;

public class EnabledModel extends ContextModel{
    public EnabledModel(Context context) {
        super(context);
    }

    @Override
    protected boolean canCreate() {
        return true;
    }
}
