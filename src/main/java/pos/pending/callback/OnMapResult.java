/*
 * Callback delivering a single raw, untyped Map result to the caller.
 */
package pos.pending.callback;

import java.util.Map;

public interface OnMapResult {
    void onMap( Map map);
}
