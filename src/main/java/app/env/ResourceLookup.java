/*
 * Resolves resource ids by name and type in the app's own package. It throws instead of returning
 * 0 when a name is missing.
 */
package app.env;

import android.content.Context;

/**
 * 资源查找类
 */
public class ResourceLookup {
    public static int getResId(Context context,String type,String id) {
        int viewId = context.getResources().getIdentifier(id,type,context.getPackageName());
        // getIdentifier yields 0 for an unknown name, so callers of these helpers never receive 0.
        if(viewId == 0) {
            throw new RuntimeException("res:"+type+" "+id+" not found,put check the res folder");
        }
        return viewId;
    }

    public static int getDrawableId(Context context,String id) {
        return getResId(context,"drawable",id);
    }

    public static int getViewId(Context context,String id) {
        return getResId(context,"id",id);
    }

    public static int getLayoutId(Context context,String id) {
        return getResId(context,"layout",id);
    }

}
