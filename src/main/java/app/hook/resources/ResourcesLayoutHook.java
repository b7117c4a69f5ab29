package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換Resources獲取Layout
final class ResourcesLayoutHook extends d_2 {
}
