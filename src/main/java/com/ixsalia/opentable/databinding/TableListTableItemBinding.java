package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.TableEntity;

/**
 * Binding for one row of the table management list: the table's name, its maximum persons and its
 * hour fee.
 */
public abstract class TableListTableItemBinding extends ViewDataBinding {
    @Bindable
    protected TableEntity mTableEntity;

    @NonNull
    public final TextView tvTableName;

    @NonNull
    public final TextView tvMaxPerson;

    @NonNull
    public final TextView tvHourFee;

    protected TableListTableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTableName, TextView tvMaxPerson, TextView tvHourFee) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTableName = tvTableName;
        this.tvMaxPerson = tvMaxPerson;
        this.tvHourFee = tvHourFee;
    }

    public abstract void setTableEntity(@Nullable TableEntity tableEntity);

    @Nullable
    public TableEntity getTableEntity() {
        return mTableEntity;
    }
}
