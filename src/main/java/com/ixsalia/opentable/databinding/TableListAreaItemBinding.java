/*
 * Abstract binding for one area row of the table list. It keeps the row's name label and two
 * RelativeLayouts as final fields, plus two bindable variables: a Boolean selection flag and an
 * AreaEntity. A subclass supplies the views through the constructor and implements both setters.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.AreaEntity;

public abstract class TableListAreaItemBinding extends ViewDataBinding {
  @Bindable
  protected Boolean mSelected;

  @Bindable
  protected AreaEntity mAreaInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout update;

  protected TableListAreaItemBinding(Object bindingComponent, View root, int localFieldCount, TextView name,
      RelativeLayout rlArea, RelativeLayout update) {
    super(bindingComponent, root, localFieldCount);
    this.name = name;
    this.rlArea = rlArea;
    this.update = update;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setAreaInfo(@Nullable AreaEntity areaInfo);
}
