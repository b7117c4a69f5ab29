/*
 * Abstract data-binding base for the table list screen. It holds the located views (add controls,
 * divider, no-data panel, table container and the area and table lists) and two bindable
 * variables, the click presenter and the view model. Subclasses supply the setters, which store
 * the value and schedule a rebind; the getters only return what was stored.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.newopentable.table.TableListActivity;
import com.ixsalia.newopentable.table.TableListViewModel;
import com.ixsalia.ui.FloatButton;

public abstract class ActivityTableListBinding extends ViewDataBinding {


    /**
     * Holds the click handler; it is assigned only through the subclass's setPresenter and may be
     * null.
     */
    @Bindable
    protected TableListActivity.OnClickPresenter presenter;

    /**
     * Source of the empty-state LiveData that the subclass observes; may be null.
     */
    @Bindable
    protected TableListViewModel viewModel;

    @NonNull
    public final RelativeLayout addType;
    @NonNull
    public final FloatButton addButton;
    @NonNull
    public final View lineView;
    @NonNull
    public final LinearLayout nodata;
    @NonNull
    public final FrameLayout tableContainer;
    @NonNull
    public final RecyclerView rvArea;
    @NonNull
    public final RecyclerView rvTable;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * views arrive already located by the subclass.
     */
    protected ActivityTableListBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout addType, FloatButton addButton, View lineView, LinearLayout nodata, FrameLayout tableContainer, RecyclerView rvArea, RecyclerView rvTable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addType = addType;
        this.addButton = addButton;
        this.lineView = lineView;
        this.nodata = nodata;
        this.tableContainer = tableContainer;
        this.rvArea = rvArea;
        this.rvTable = rvTable;
    }

    public abstract void setPresenter(@Nullable TableListActivity.OnClickPresenter presenter);

    @Nullable
    public TableListActivity.OnClickPresenter getPresenter() {
        return presenter;
    }

    public abstract void setViewModel(@Nullable TableListViewModel viewModel);

    @Nullable
    public TableListViewModel getViewModel() {
        return viewModel;
    }
}
