package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.TableNumberEntity;

/**
 * Binding for one order number of a table: its name, and whether it is the selected one.
 */
public abstract class TableNumberItemBinding extends ViewDataBinding {
    @Bindable
    protected Boolean isSelected;

    @Bindable
    protected TableNumberEntity tableNumber;

    @NonNull
    public final TextView tvNumberName;

    protected TableNumberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvNumberName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNumberName = tvNumberName;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return isSelected;
    }

    public abstract void setTableNumber(@Nullable TableNumberEntity tableNumber);

    @Nullable
    public TableNumberEntity getTableNumber() {
        return tableNumber;
    }
}
