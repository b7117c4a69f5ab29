/*
 * Supplies column values; DbUpdater tasks call it only when they run.
 */
package im.db.update;

import android.content.ContentValues;

public interface ContentValuesSource {
    ContentValues toContentValues();

}
