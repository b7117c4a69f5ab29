/*
 * Looks up Android resource ids by type and name through ImGlobals.getResourceId, with shortcuts
 * that fix the type to drawable, layout, id or string.
 */
package app.image;

import android.content.Context;

import im.core.ImGlobals;

public class ResourceUtils {

    public static int getIdentifier(String type, String name) {
        return ImGlobals.getResourceId(type, name);
    }

    public static int getDrawableId(String name) {
        return ImGlobals.getResourceId("drawable", name);
    }

    public static int getLayoutId(String name) {
        return ImGlobals.getResourceId("layout", name);
    }

    public static int getViewId(String name) {
        return ImGlobals.getResourceId("id", name);
    }

    public static int getStringId(String name) {
        return ImGlobals.getResourceId("string", name);
    }

    /**
     * The context argument is ignored; the lookup is the same as getIdentifier.
     */
    public static int getIdentifierWithContext(Context context, String type, String name) {
        return ImGlobals.getResourceId(type, name);
    }
}
