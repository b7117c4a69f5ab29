package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換TypedArray獲取Drawable
final class TypedArrayDrawableHook extends d_2 {
}
