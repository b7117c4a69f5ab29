package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換TypedArray獲取CharSequence
final class TypedArrayTextHook extends d_2 {
}
