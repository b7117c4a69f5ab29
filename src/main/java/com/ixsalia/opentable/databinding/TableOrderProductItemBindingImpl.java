/*
 * Binds one order product to its row. Setting the product raises bit 0x1 and requests a rebind.
 * executeBindings later copies the product's name, modifier names, formatted quantity and
 * formatted total into the text views, and hides the attribute line when there are no modifiers.
 * Views are found by binding tags rather than ids, with the root LinearLayout in slot 0, and
 * setVariable routes the two known variable ids to their setters.
 */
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

import com.ixsalia.opentable.BindingVariables;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

public class TableOrderProductItemBindingImpl extends TableOrderProductItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id table, all five views come from binding tags in the layout, so mapBindings needs
    // only the slot count.
    sViewsWithIds = null;
  }

  public TableOrderProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TableOrderProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order follows the layout tags: 0 is the root and itemLayout, 1 is productName, 2 is
    // attributeName, 3 is productQty and 4 is productPrice.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[0]
        );
    // Clearing each tag removes the binding markers that mapBindings relied on.
    this.attributeName.setTag(null);
    this.productName.setTag(null);
    this.productPrice.setTag(null);
    this.productQty.setTag(null);
    this.itemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // dirty flag
  private  long mDirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // An unknown id returns false so the caller can tell that nothing was set; a value of the
      // wrong type throws ClassCastException at the cast.
      if (BindingVariables.tableProductEntity == variableId) {
        setProductEntity((PendingFullOrderDetail.OrderProduct) variable);
      }
      else if (BindingVariables.isSelectID == variableId) {
        setSelected((Boolean) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setProductEntity(@Nullable PendingFullOrderDetail.OrderProduct productEntity) {
    // The field is stored before the flag is raised, so the pass scheduled by requestRebind reads
    // the new product.
    this.productEntity = productEntity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.tableProductEntity);
    super.requestRebind();
  }
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PendingFullOrderDetail.OrderProduct productEntity = this.productEntity;
    // 0x5 combines the product bit 0x1 and the invalidate bit 0x4. Flags are 0x4 after
    // construction, so the first pass runs with a null product: every text is set to null and the
    // attribute line stays visible, because isModifierEmpty defaults to false.
    long productEntityDirtyFlags = dirtyFlags & 0x5L;
    // 0 equals View.VISIBLE, which is kept when modifiers exist or no product is set.
    int attributeNameVisibility = 0;
    String productEntityModifierNames = null;
    String productEntityName;
    String productEntityFormatQuantity;
    String productPriceText;
    if (productEntityDirtyFlags != 0) {
      boolean productEntityIsModifierEmpty;
      String productEntityFormatTotalAmount;
      if (productEntity != null) {
        productEntityIsModifierEmpty = productEntity.isModifierEmpty();
        productEntityName = productEntity.name;
        productEntityFormatTotalAmount = productEntity.formatTotalAmount();
        productEntityModifierNames = productEntity.modifierNames();
        productEntityFormatQuantity = productEntity.formatQuantity();
      } else {
        productEntityFormatQuantity = null;
        productEntityName = null;
        productEntityFormatTotalAmount = null;
        productEntityModifierNames = null;
        productEntityIsModifierEmpty = false;
      }
      if (productEntityDirtyFlags != 0) {
        if (productEntityIsModifierEmpty) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      // hide the attribute line when the product has no modifiers
      if (productEntityIsModifierEmpty) {
        attributeNameVisibility = View.GONE;
      }
      productPriceText = productEntityFormatTotalAmount;
    } else {
      productPriceText = null;
      productEntityFormatQuantity = null;
      productEntityName = null;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.attributeName.setVisibility(attributeNameVisibility);
      TextViewBindingAdapter.setText(this.attributeName, productEntityModifierNames);
      TextViewBindingAdapter.setText(this.productName, productEntityName);
      TextViewBindingAdapter.setText(this.productPrice, productPriceText);
      TextViewBindingAdapter.setText(this.productQty, productEntityFormatQuantity);
    }
  }
}
