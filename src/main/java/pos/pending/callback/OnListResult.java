/*
 * Callback delivering rows as string-keyed maps, together with an integer named total.
 */
package pos.pending.callback;

import java.util.List;
import java.util.Map;

public interface OnListResult {

    void onList(List<Map<String, String>> data, int total);
}
