package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換Resources獲取Drawable
final class ResourcesDrawableHook extends d_2 {
}
