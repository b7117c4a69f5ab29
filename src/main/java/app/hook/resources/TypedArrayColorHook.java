package app.hook.resources;

import com.taobao.android.dexposed.d_2;

//更換TypedArray獲取資源顏色
final class TypedArrayColorHook extends d_2 {
}
