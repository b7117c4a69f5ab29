/*
 * Binds the table list layout to a presenter and a TableListViewModel. Setters, LiveData callbacks
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits under the lock and does only the view work they call for. The only view
 * property driven by data is tableContainer's visibility, taken from the view model's onEmptyState
 * LiveData, which is observed as local field 0. The three clickable views share ItemClickListener
 * instances that pass an id back to onItemClick, which looks up the presenter at click time.
 */
package com.ixsalia.opentable.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.newopentable.table.TableListActivity;
import com.ixsalia.newopentable.table.TableListViewModel;
import com.ixsalia.opentable.BindingVariables;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.ui.listener.ItemClickListener;
import com.ixsalia.ui.FloatButton;

public class ActivityTableListBindingImpl extends ActivityTableListBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression get slots 5, 6 and 7 of the bindings array;
        // tagged views fill slots 0 to 4 (root, addButton, addType, tableContainer, nodata).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvArea, 5);
        sViewsWithIds.put(R.id.line_v, 6);
        sViewsWithIds.put(R.id.rvTable, 7);
    }

    /**
     * Bits: 0x1 onEmptyState value changed, 0x2 presenter set, 0x4 viewModel set, 0x8 full
     * invalidation. Starting at -1 marks everything dirty until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener addButtonClickListener;
    @Nullable
    private final View.OnClickListener addTypeClickListener;
    @Nullable
    private final View.OnClickListener nodataClickListener;

    public ActivityTableListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 view slots from the inflated root, and the private
        // constructor casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityTableListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the onEmptyState LiveData.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[2]
                , (FloatButton) bindings[1]
                , (View) bindings[6]
                , (LinearLayout) bindings[4]
                , (FrameLayout) bindings[3]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[7]
        );
        this.addType.setTag(null);
        this.addButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nodata.setTag(null);
        this.tableContainer.setTag(null);
        setRootTag(root);
        // listeners
        this.nodataClickListener = new ItemClickListener(this, 3);
        this.addTypeClickListener = new ItemClickListener(this, 2);
        this.addButtonClickListener = new ItemClickListener(this, 1);
        // Schedules the first pass, which attaches these listeners and sets the container's
        // visibility.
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
            // Only bit 0x8 is set, but it lies inside the 0xd mask, so the next pass reattaches
            // the listeners and also recomputes visibility.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmptyStateChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onEmptyStateChanged(MutableLiveData<Boolean> onEmptyState, int fieldId) {
        // Only a change to the whole value marks the field dirty; any other field id is reported
        // as unhandled.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids leave both fields untouched and return false.
        if (BindingVariables.onClickPresenter == variableId) {
            setPresenter((TableListActivity.OnClickPresenter) variable);
        } else if (BindingVariables.tableListViewModel == variableId) {
            setViewModel((TableListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable TableListActivity.OnClickPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x2 is in neither the 0xd nor the 0x8 mask, so a new presenter changes no view;
            // the click cases read the field when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.onClickPresenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TableListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.tableListViewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View v) {
        // Each case copies presenter once and does nothing if it is null at click time.
        switch (i) {
            case 1: {
                // presenter
                TableListActivity.OnClickPresenter mpresenter = presenter;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                if (mpresenterJavaLangObjectNull) {


                    mpresenter.onAddButtonClick();
                }
                break;
            }
            case 2: {
                // presenter
                TableListActivity.OnClickPresenter mpresenter = presenter;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                if (mpresenterJavaLangObjectNull) {


                    mpresenter.onAddTypeClick();
                }
                break;
            }
            case 3: {
                // presenter
                TableListActivity.OnClickPresenter mpresenter = presenter;
                // presenter != null
                boolean mpresenterJavaLangObjectNull = false;


                mpresenterJavaLangObjectNull = (mpresenter) != (null);
                if (mpresenterJavaLangObjectNull) {


                    mpresenter.onAddTypeClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes made during this pass set new
        // bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic value read
        // field presenter
        TableListActivity.OnClickPresenter mpresenter = presenter;
        // field viewModel
        TableListViewModel mviewModel = viewModel;
        // viewModel.onEmptyState
        LiveData<Boolean> mviewModelOnEmptyState = null;
        // viewModel.onEmptyState value
        Boolean mviewModelOnEmptyStateGet = false;
        // viewModel.onEmptyState.getValue()
        Boolean mviewModelOnEmptyStateValue = null;
        // viewModel.onEmptyState.getValue() ? View.VISIBLE : View.GONE
        int mviewModelOnEmptyStateValue3TableContainerAndroidVisibil = 0;

        // 0xd combines onEmptyState (0x1), viewModel (0x4) and full invalidation (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

            if (mviewModel != null) {
                // read viewModel.onEmptyState
                mviewModelOnEmptyState = mviewModel.getOnEmptyState();
            }
            // Registration is redone on each such pass, so a replaced viewModel or LiveData is
            // followed; with no viewModel, null is registered.
            updateLiveDataRegistration(0, mviewModelOnEmptyState);


            if (mviewModelOnEmptyState != null) {
                // read viewModel.onEmptyState.getValue()
                mviewModelOnEmptyStateValue = mviewModelOnEmptyState.getValue();
            }

            // A null viewModel, LiveData or value unboxes to false. Example: true gives VISIBLE;
            // false or null gives GONE.
            mviewModelOnEmptyStateGet = ViewDataBinding.safeUnbox(mviewModelOnEmptyStateValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (mviewModelOnEmptyStateGet) {
                    // These bits mark the branch taken, but only in the local copy.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read viewModel.onEmptyState.getValue() ? View.VISIBLE : View.GONE
            mviewModelOnEmptyStateValue3TableContainerAndroidVisibil = ((mviewModelOnEmptyStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full invalidation, since the same instances are
            // kept for the binding's lifetime.
            this.addType.setOnClickListener(addTypeClickListener);
            this.addButton.setOnClickListener(addButtonClickListener);
            this.nodata.setOnClickListener(nodataClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.tableContainer.setVisibility(mviewModelOnEmptyStateValue3TableContainerAndroidVisibil);
        }
    }

}
