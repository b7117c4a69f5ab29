/*
 * Extends BaseColumns so that implementers get the standard _ID column name.
 */
package app.db.provider;

import android.provider.BaseColumns;

public interface TableColumns extends BaseColumns {

}
