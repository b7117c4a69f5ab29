package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換TypedArray獲取ColorStateList
final class TypedArrayColorStateListHook extends d_2 {
}
