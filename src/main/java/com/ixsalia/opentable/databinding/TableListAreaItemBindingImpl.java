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
import com.ixsalia.opentable.R;

public class TableListAreaItemBindingImpl extends TableListAreaItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.update, 2);
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public TableListAreaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root row in slot 0, the name (binding_1) and the edit button by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TableListAreaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[2]
        );
        this.name.setTag(null);
        this.rlArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 rebinds everything; 0x1 marks a new selected and 0x2 a new areaInfo.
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
            setSelected((Boolean) variable);
        } else if (BindingVariables.areaEntity == variableId) {
            setAreaInfo((AreaEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.isSelectID);
        super.requestRebind();
    }

    @Override
    public void setAreaInfo(@Nullable AreaEntity areaInfo) {
        this.mAreaInfo = areaInfo;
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
        Boolean selected = this.mSelected;
        AreaEntity areaInfo = this.mAreaInfo;
        // areaInfo.areaName
        String areaInfoAreaName = null;
        // selected unboxed, null counts as false
        boolean selectedUnboxed = false;

        if ((dirtyFlags & 0x5L) != 0) {
            selectedUnboxed = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (areaInfo != null) {
                areaInfoAreaName = areaInfo.getAreaName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.name.setSelected(selectedUnboxed);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.name, areaInfoAreaName);
        }
    }
}
