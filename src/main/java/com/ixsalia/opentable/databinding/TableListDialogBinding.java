package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the table list dialog. It has no variables: the dialog only reaches the close
 * button and the area and table lists through it.
 */
public abstract class TableListDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvArea;
    @NonNull
    public final RecyclerView rvTable;

    protected TableListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, RecyclerView rvArea, RecyclerView rvTable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.rvArea = rvArea;
        this.rvTable = rvTable;
    }
}
