package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.TextView;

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

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvChangeTableError;

    @NonNull
    public final TextView tvChangeTableOccupy;

    @NonNull
    public final TextView tvConfirm;

    protected TableMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clChange, ConstraintLayout clChangeTable, ConstraintLayout clEmptyTable,
            TextView tvCancel, TextView tvChangeTableError, TextView tvChangeTableOccupy, TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clChange = clChange;
        this.clChangeTable = clChangeTable;
        this.clEmptyTable = clEmptyTable;
        this.tvCancel = tvCancel;
        this.tvChangeTableError = tvChangeTableError;
        this.tvChangeTableOccupy = tvChangeTableOccupy;
        this.tvConfirm = tvConfirm;
    }
}
