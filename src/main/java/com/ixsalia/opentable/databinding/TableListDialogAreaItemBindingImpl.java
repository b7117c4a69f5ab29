package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixsalia.entity.AreaEntity;
import com.ixsalia.opentable.BindingVariables;

public class TableListDialogAreaItemBindingImpl extends TableListDialogAreaItemBinding {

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

    public TableListDialogAreaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root RelativeLayout in slot 0 and the name TextView in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TableListDialogAreaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.rlRoot.setTag(null);
        this.tvAreaName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 rebinds everything; 0x1 marks a new isSelected and 0x2 a new areaEntity.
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
        } else if (BindingVariables.areaEntity == variableId) {
            setAreaEntity((AreaEntity) variable);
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
    public void setAreaEntity(@Nullable AreaEntity areaEntity) {
        this.areaEntity = areaEntity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.areaEntity);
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
        AreaEntity areaEntity = this.areaEntity;
        // areaEntity.areaName
        String areaEntityAreaName = null;
        // isSelected unboxed, null counts as false
        boolean isSelectedUnboxed = false;

        if ((dirtyFlags & 0x5L) != 0) {
            isSelectedUnboxed = ViewDataBinding.safeUnbox(isSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (areaEntity != null) {
                areaEntityAreaName = areaEntity.getAreaName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // android:selected="@{isSelected}": the name's text colour follows the selected state.
            this.tvAreaName.setSelected(isSelectedUnboxed);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvAreaName, areaEntityAreaName);
        }
    }
}
