/*
 * Base of the item holders. It keeps a layout id, and init stores the matching view, then binds
 * each public IdViewHolder field to the child view with that field's id, recursing into nested
 * holders.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class IdViewHolder<V extends View> {
    protected V mView;
    protected final int mId;

    public IdViewHolder(int id) {
        mId = id;
    }

    /**
     * Valid only after init, since mView is null until then.
     */
    public Context getContext() {
        return mView.getContext();
    }

    public int getId() {
        return mId;
    }

    public V getView() {
        return mView;
    }

    public void init(View view) {
        // The cast is unchecked, so a view of the wrong type fails only where getView() is used.
        mView = (V) view;
        // binds every public child holder field to its view inside this one
        for (Field field : this.getClass().getFields()) {
            Object o = null;
            try {
                o = field.get(this);
            } catch (IllegalAccessException e) {
            }
            if (o != null && (o instanceof IdViewHolder)) {
                IdViewHolder vh = (IdViewHolder) o;
                vh.init(mView.findViewById(vh.getId()));
            }
        }
    }
}
