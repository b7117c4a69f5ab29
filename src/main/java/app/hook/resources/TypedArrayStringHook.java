package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換TypedArray獲取String
final class TypedArrayStringHook extends d_2 {
}
