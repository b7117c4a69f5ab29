package com.ixsalia.opentable.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the table message page: one section for each operation result (change, assign,
 * checkout).
 */
public abstract class TableMessageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clChange;

    @NonNull
    public final ConstraintLayout clChangeTable;

    @NonNull
    public final ConstraintLayout clEmptyTable;

    protected TableMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clChange, ConstraintLayout clChangeTable, ConstraintLayout clEmptyTable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clChange = clChange;
        this.clChangeTable = clChangeTable;
        this.clEmptyTable = clEmptyTable;
    }
}
