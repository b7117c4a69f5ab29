/*
 * Handler with no members of its own, registered by hookResources for getText(int).
 */
package app.hook.resources;

import com.taobao.android.dexposed.d_2;

final class ResourcesTextHook extends d_2 {
}
