/*
 * Binds the area dialog layout to an AreaDialogViewModel and a click handler. The view model's
 * area and isCreate LiveData are observed as local fields 0 and 1. Changes to them, the setters
 * and invalidateAll set bits in mDirtyFlags, and executeBindings uses masks to refresh only what
 * depends on those bits: the name text for the area, and the delete visibility and title for
 * isCreate. Typing in the name field flows back through an inverse listener into the current
 * AreaEntity. The three buttons share ItemClickListener ids that onItemClick maps to handler
 * calls, reading the state at click time.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixsalia.entity.AreaEntity;
import com.ixsalia.newopentable.dialog.AreaDialog;
import com.ixsalia.newopentable.dialog.AreaDialogViewModel;
import com.ixsalia.opentable.BindingVariables;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.ui.listener.ItemClickListener;

public class AreaDialogBindingImpl extends AreaDialogBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression take slots 6 to 9; tagged views fill slots 0
        // to 5 (root, name field, title, cancel, delete, confirm).
        sViewsWithIds.put(R.id.parameter, 6);
        sViewsWithIds.put(R.id.type_name_l, 7);
        sViewsWithIds.put(R.id.tvAreaLabel, 8);
        sViewsWithIds.put(R.id.product_update_bottom, 9);
    }

    /**
     * Bits: 0x1 area value, 0x2 isCreate value, 0x4 viewModel, 0x8 presenter, 0x10 full
     * invalidation. Starting at -1 marks all of them dirty.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener deleteClickListener;
    @Nullable
    private final View.OnClickListener sureClickListener;

    public AreaDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 view slots, which the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AreaDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 covers the observed area (field 0) and isCreate (field 1) LiveData.
        super(bindingComponent, root, 2
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (EditText) bindings[1]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
        );
        this.canal.setTag(null);
        this.delete.setTag(null);
        this.etAreaName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sure.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.sureClickListener = new ItemClickListener(this, 3);
        this.cancelClickListener = new ItemClickListener(this, 1);
        this.deleteClickListener = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside the 0x17, 0x15 and 0x16 masks, so the next pass rebuilds text,
            // visibility, title and listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // These ids match the slots given to updateLiveDataRegistration in
                // executeBindings.
                return onAreaChanged((MutableLiveData<AreaEntity>) object, fieldId);
            case 1:
                return onEditModeChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onAreaChanged(MutableLiveData<AreaEntity> area, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, which executeBindings fills from getIsCreate(); any field id other than _all
     * is ignored.
     */
    private boolean onEditModeChanged(MutableLiveData<Boolean> editMode, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids leave both fields unchanged and return false.
        if (BindingVariables.areaDialogViewModel == variableId) {
            setViewModel((AreaDialogViewModel) variable);
        } else if (BindingVariables.onClickPresenter == variableId) {
            setPresenter((AreaDialog.AreaDialogClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AreaDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.areaDialogViewModel);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable AreaDialog.AreaDialogClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // 0x8 is outside every mask used in executeBindings, so a new presenter changes no
            // view; clicks read it when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.onClickPresenter);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View v) {
        switch (i) {
            case 1: {
                // presenter
                AreaDialog.AreaDialogClickHandler mpresenter = presenter;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                if (mpresenterJavaLangObjectNull) {


                    mpresenter.onCancel();
                }
                break;
            }
            case 2: {
                // presenter
                AreaDialog.AreaDialogClickHandler mpresenter = presenter;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                if (mpresenterJavaLangObjectNull) {


                    mpresenter.onDelete();
                }
                break;
            }
            // The save path reads isCreate at click time: true calls onSave, and false or a null
            // value calls onSaveChanges. A null viewModel or isCreate LiveData skips the click
            // even when a presenter is set.
            case 3: {
                // presenter
                AreaDialog.AreaDialogClickHandler mpresenter = presenter;
                // viewModel
                AreaDialogViewModel mviewModel = viewModel;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;
                // viewModel != null
                boolean mviewModelJavaLangObjectNull = false;
                // viewModel.isCreate
                LiveData<Boolean> mviewModelIsCreate = null;
                // viewModel.isCreate.getValue()
                Boolean mviewModelIsCreateGet = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                mviewModelJavaLangObjectNull = (mviewModel) != (null);
                if (mviewModelJavaLangObjectNull) {


                    // read viewModel.isCreate
                    mviewModelIsCreate = mviewModel.getIsCreate();


                    if (mviewModelIsCreate != null) {
                        // read viewModel.isCreate.getValue()
                        mviewModelIsCreateGet = ViewDataBinding.safeUnbox(mviewModelIsCreate.getValue());


                        if (mviewModelIsCreateGet) {

                            if (mpresenterJavaLangObjectNull) {


                                mpresenter.onSave();
                            }
                        } else {

                            if (mpresenterJavaLangObjectNull) {


                                mpresenter.onSaveChanges();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes during this pass set new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic value read
        // field viewModel
        AreaDialogViewModel mviewModel = viewModel;
        // field presenter
        AreaDialog.AreaDialogClickHandler mpresenter = presenter;
        // viewModel.area
        LiveData<AreaEntity> mviewModelArea = null;
        // viewModel.area.getValue()
        AreaEntity mviewModelAreaValue = null;
        // viewModel.area.getValue().getAreaName()
        String mviewModelAreaValueAreaName = null;
        // viewModel.isCreate
        LiveData<Boolean> mviewModelIsCreate = null;
        // viewModel.isCreate value
        Boolean mviewModelIsCreateGet = false;
        // viewModel.isCreate.getValue()
        Boolean mviewModelIsCreateValue = null;
        // viewModel.isCreate.getValue() ? View.GONE : View.VISIBLE
        int mviewModelIsCreateValue3DeleteAndroidVisibilityVisib = 0;
        // viewModel.isCreate.getValue() ? @string/pos_new_area_new_title_add : @string/pos_product_type_title_update
        String mviewModelIsCreateValue3SureAndroidStringPosNewAreaNewTitleAddMviewModelIsCreateValue3TitleAndroidStringPosProductTypeTitleUpdate = null;

        // 0x17 is the union of the area and isCreate masks below.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 covers the area value, viewModel and full invalidation, the inputs of the name
            // text.
            if ((dirtyFlags & 0x15L) != 0) {

                if (mviewModel != null) {
                    // read viewModel.area
                    mviewModelArea = mviewModel.getAreaEntity();
                }
                // Re-registering keeps the observer on whichever area LiveData the current
                // viewModel returns, or on null if there is none.
                updateLiveDataRegistration(0, mviewModelArea);


                if (mviewModelArea != null) {
                    // read viewModel.area.getValue()
                    mviewModelAreaValue = mviewModelArea.getValue();
                }


                // With no AreaEntity the name stays null and the field is set to null text.
                if (mviewModelAreaValue != null) {
                    // read viewModel.area.getValue().getAreaName()
                    mviewModelAreaValueAreaName = mviewModelAreaValue.getAreaName();
                }
            }
            // 0x16 covers the isCreate value, viewModel and full invalidation, the inputs of
            // delete visibility and the title.
            if ((dirtyFlags & 0x16L) != 0) {

                if (mviewModel != null) {
                    // read viewModel.isCreate
                    mviewModelIsCreate = mviewModel.getIsCreate();
                }
                updateLiveDataRegistration(1, mviewModelIsCreate);


                if (mviewModelIsCreate != null) {
                    // read viewModel.isCreate.getValue()
                    mviewModelIsCreateValue = mviewModelIsCreate.getValue();
                }

                // Example: true hides delete and titles the dialog with
                // pos_new_area_new_title_add; false or null shows delete and uses
                // pos_product_type_title_update.
                mviewModelIsCreateGet = ViewDataBinding.safeUnbox(mviewModelIsCreateValue);
                if ((dirtyFlags & 0x16L) != 0) {
                    if (mviewModelIsCreateGet) {
                        // Branch bits are kept only in the local copy.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.isCreate.getValue() ? View.GONE : View.VISIBLE
                mviewModelIsCreateValue3DeleteAndroidVisibilityVisib = ((mviewModelIsCreateGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isCreate.getValue() ? @string/pos_new_area_new_title_add : @string/pos_product_type_title_update
                mviewModelIsCreateValue3SureAndroidStringPosNewAreaNewTitleAddMviewModelIsCreateValue3TitleAndroidStringPosProductTypeTitleUpdate = ((mviewModelIsCreateGet) ? (title.getResources().getString(R.string.pos_new_area_new_title_add)) : (title.getResources().getString(R.string.pos_product_type_title_update)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            this.canal.setOnClickListener(cancelClickListener);
            this.delete.setOnClickListener(deleteClickListener);
            // The inverse listener is installed once, on full invalidation, and stays in place
            // afterwards.
            TextViewBindingAdapter.setTextWatcher(this.etAreaName, null, null, null, areaNameWatcher);
            this.sure.setOnClickListener(sureClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.delete.setVisibility(mviewModelIsCreateValue3DeleteAndroidVisibilityVisib);
            TextViewBindingAdapter.setText(this.title, mviewModelIsCreateValue3SureAndroidStringPosNewAreaNewTitleAddMviewModelIsCreateValue3TitleAndroidStringPosProductTypeTitleUpdate);
        }
        // Runs after the watcher is installed, so text set here also reaches areaNameWatcher.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.etAreaName, mviewModelAreaValueAreaName);
        }
    }

    /**
     * Set by the field initializers, which run before the constructor body calls invalidateAll, so
     * the first pass installs a non-null listener.
     */
    private InverseBindingListener areaNameWatcher
            = new AreaNameInverseListener();

    private class AreaNameInverseListener implements InverseBindingListener {

        /**
         * Copies the field's text into the current AreaEntity in place. The LiveData value itself
         * is not set, so its observers, this binding included, are not told, and typing does not
         * rebind the name field.
         */
        @Override
        public void onChange() {
            // inverse binding
            // viewModel.area.getValue().setAreaName(java.lang.String)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(etAreaName);
            // viewModel
            AreaDialogViewModel mviewModel = viewModel;
            // viewModel.area
            LiveData<AreaEntity> mviewModelArea = null;
            // viewModel != null
            boolean mviewModelJavaLangObjectNull = false;
            // viewModel.area.getValue()
            AreaEntity mviewModelAreaValue = null;


            mviewModelJavaLangObjectNull = (mviewModel) != (null);
            if (mviewModelJavaLangObjectNull) {


                // read viewModel.area
                mviewModelArea = mviewModel.getAreaEntity();


                if (mviewModelArea != null) {
                    // read viewModel.area.getValue()
                    mviewModelAreaValue = mviewModelArea.getValue();
                }


                // With no viewModel, area LiveData or AreaEntity, the edit is dropped.
                if (mviewModelAreaValue != null) {
                    // read viewModel.area.getValue().setAreaName(java.lang.String)
                    mviewModelAreaValue.setAreaName(callbackArg0);
                }
            }
        }
    }

}
