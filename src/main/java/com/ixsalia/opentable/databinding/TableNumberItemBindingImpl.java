package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixsalia.entity.TableNumberEntity;
import com.ixsalia.opentable.BindingVariables;

public class TableNumberItemBindingImpl extends TableNumberItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id map: the root is found by its layout tag and the name by binding_1.
        sViewsWithIds = null;
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public TableNumberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TableNumberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        this.tvNumberName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 rebinds everything; 0x1 marks a new isSelected and 0x2 a new tableNumber.
            mDirtyFlags = 0x4L;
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
        if (BindingVariables.isSelectID == variableId) {
            setIsSelected((Boolean) variable);
        } else if (BindingVariables.tableNumber == variableId) {
            setTableNumber((TableNumberEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.isSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.isSelectID);
        super.requestRebind();
    }

    @Override
    public void setTableNumber(@Nullable TableNumberEntity tableNumber) {
        this.tableNumber = tableNumber;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.tableNumber);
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
        Boolean isSelected = this.isSelected;
        TableNumberEntity tableNumber = this.tableNumber;
        String numberName = null;

        if ((dirtyFlags & 0x5L) != 0) {
            this.tvNumberName.setSelected(ViewDataBinding.safeUnbox(isSelected));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (tableNumber != null) {
                numberName = tableNumber.getTableSerialNumberName();
            }
            TextViewBindingAdapter.setText(this.tvNumberName, numberName);
        }
    }
}
