/*
 * Forwards the Android context unchanged to the ProductDocDao superclass constructor.
 */
package app.models.base;

import android.content.Context;

import com.ixsalia.models.ProductDocDao;

public class ContextModel extends ProductDocDao {
    public ContextModel(Context context) {
        super(context);
    }
}
