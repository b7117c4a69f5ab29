/*
 * Handler with no members of its own, registered by hookTypedArray for
 * TypedArray.getResourceId(int, int).
 */
package app.hook.resources;

import com.taobao.android.dexposed.d_2;

final class TypedArrayResourceIdHook extends d_2 {
}
