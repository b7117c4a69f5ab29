package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixsalia.entity.TableEntity;
import com.ixsalia.opentable.BindingVariables;

public class TableListTableItemBindingImpl extends TableListTableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id map: the root is found by its layout tag, the three texts by binding_1..3.
        sViewsWithIds = null;
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public TableListTableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TableListTableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.tvTableName.setTag(null);
        this.tvMaxPerson.setTag(null);
        this.tvHourFee.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 rebinds everything; 0x1 marks a new tableEntity.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.tableEntity == variableId) {
            setTableEntity((TableEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTableEntity(@Nullable TableEntity tableEntity) {
        this.mTableEntity = tableEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.tableEntity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableEntity tableEntity = this.mTableEntity;
        String tableName = null;
        String maxPerson = null;
        String hourFee = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (tableEntity != null) {
                tableName = tableEntity.getTableName();
                maxPerson = tableEntity.getMaxPerson();
                hourFee = tableEntity.getHourFee();
            }
            TextViewBindingAdapter.setText(this.tvTableName, tableName);
            TextViewBindingAdapter.setText(this.tvMaxPerson, maxPerson);
            TextViewBindingAdapter.setText(this.tvHourFee, hourFee);
        }
    }
}
