/*
 * Abstract data-binding base for the area edit dialog. It holds the located views (cancel, delete
 * and confirm buttons, name field, title, label and layouts) and two bindable variables: an
 * AreaDialogViewModel and an AreaDialogClickHandler. Subclasses implement the setters, which store
 * the value and schedule a rebind; the getters return the stored value, which may be null.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.newopentable.dialog.AreaDialog;
import com.ixsalia.newopentable.dialog.AreaDialogViewModel;

public abstract class AreaDialogBinding extends ViewDataBinding {


    /**
     * Source of the area and create-mode LiveData that the subclass observes.
     */
    @Bindable
    protected AreaDialogViewModel viewModel;

    /**
     * Receives cancel, delete and save clicks; null means those clicks do nothing.
     */
    @Bindable
    protected AreaDialog.AreaDialogClickHandler presenter;

    @NonNull
    public final TextView canal;
    @NonNull
    public final TextView delete;
    @NonNull
    public final EditText etAreaName;
    @NonNull
    public final RelativeLayout parameter;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView sure;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvAreaLabel;
    @NonNull
    public final LinearLayout typeNameLayout;

    /**
     * _localFieldCount is the number of observed fields in the subclass; the views arrive already
     * located.
     */
    protected AreaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView canal, TextView delete, EditText etAreaName, RelativeLayout parameter, LinearLayout bottomLayout, TextView sure, TextView title, TextView tvAreaLabel, LinearLayout typeNameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canal = canal;
        this.delete = delete;
        this.etAreaName = etAreaName;
        this.parameter = parameter;
        this.bottomLayout = bottomLayout;
        this.sure = sure;
        this.title = title;
        this.tvAreaLabel = tvAreaLabel;
        this.typeNameLayout = typeNameLayout;
    }

    public abstract void setViewModel(@Nullable AreaDialogViewModel viewModel);

    @Nullable
    public AreaDialogViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setPresenter(@Nullable AreaDialog.AreaDialogClickHandler presenter);

    @Nullable
    public AreaDialog.AreaDialogClickHandler getPresenter() {
        return presenter;
    }
}
