/*
 * Declares the view handles and bindable state for one product row of a table order: name,
 * attribute, quantity and price text views inside a root LinearLayout, plus the product being
 * shown and a selected flag.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

public abstract class TableOrderProductItemBinding extends ViewDataBinding {
  /**
   * selected has no abstract setter here, so only subclasses can change it.
   */
  @Bindable
  protected Boolean selected;

  @NonNull
  public final TextView attributeName;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productQty;

  @NonNull
  public final LinearLayout itemLayout;

  @Bindable
  protected PendingFullOrderDetail.OrderProduct productEntity;

  protected TableOrderProductItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView attributeName, TextView productName, TextView productPrice,
      TextView productQty, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeName = attributeName;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productQty = productQty;
    this.itemLayout = itemLayout;
  }

  /**
   * Implementations must store the product and schedule a rebind; getProductEntity only returns
   * what the last call stored, and null before any call.
   */
  public abstract void setProductEntity(@Nullable PendingFullOrderDetail.OrderProduct productEntity);

  @Nullable
  public PendingFullOrderDetail.OrderProduct getProductEntity() {
    return productEntity;
  }
}
