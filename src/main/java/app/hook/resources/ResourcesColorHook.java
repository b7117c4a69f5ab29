package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換Resources獲取Color
final class ResourcesColorHook extends d_2 {
}
