package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換Resources獲取ColorStateList
final class ResourcesColorStateListHook extends d_2 {
}
