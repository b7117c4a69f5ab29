package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.AreaEntity;

/**
 * Binding for one row of the table list dialog's area list: the area name, and whether the row is
 * the selected area.
 */
public abstract class TableListDialogAreaItemBinding extends ViewDataBinding {
    /**
     * A boxed Boolean; null is bound as false.
     */
    @Bindable
    protected Boolean isSelected;

    @Bindable
    protected AreaEntity areaEntity;

    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final TextView tvAreaName;

    protected TableListDialogAreaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rlRoot, TextView tvAreaName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlRoot = rlRoot;
        this.tvAreaName = tvAreaName;
    }

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * Accepts null; the name is then bound as empty.
     */
    public abstract void setAreaEntity(@Nullable AreaEntity areaEntity);

    @Nullable
    public AreaEntity getAreaEntity() {
        return areaEntity;
    }
}
