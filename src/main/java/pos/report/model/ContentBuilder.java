/*
 * Defines how a report produces its header text and its body from raw rows and the filters used to
 * fetch them.
 */
package pos.report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.entity.AccountItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface ContentBuilder {
    @NonNull
    String getHeaderText();

    /**
     * May return null, as the annotation allows; the header text may not.
     */
    @Nullable
    String buildContent(ArrayList<HashMap<String, String>> data,
                        long startTime,
                        long endTime,
                        long storeId,
                        long[] productIds,
                        AccountItem payType,
                        String channel, String deliveryMan);
}
