/*
 * Handler with no members of its own, registered by hookResources for getText(int, CharSequence).
 */
package app.hook.resources;

import com.taobao.android.dexposed.d_2;

final class ResourcesCharSequenceHook extends d_2 {
}
