package com.ixsalia.opentable.action;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

/**
 * The legacy table list's area dialog: adds an area (no area given) or renames one, saving it
 * through TableOperationPresenter.saveEntity; the result goes to the AreaDialogCallback.
 */
public class AreaEditDialog extends Dialog implements OperationCallback {

    public interface AreaDialogCallback {
        void onAreaAdded(boolean success, String areaID, String areaName);

        void onAreaUpdated(boolean success, String areaID, String areaName);

        void onAreaRemoved(boolean success, String areaID, String areaName);
    }

    private final TableOperationPresenter presenter;
    private AreaDialogCallback callback;
    private String areaID;
    private String areaName;
    private EditText nameEdit;
    private TextView title;

    public AreaEditDialog(Context context, ReceiptPrinter printer) {
        super(context);
        presenter = new TableOperationPresenter(context, this, printer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_area_dialog);
        title = findViewById(R.id.title);
        nameEdit = findViewById(R.id.area_name);
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.sure).setOnClickListener(v -> save());
    }

    public void setCallback(AreaDialogCallback callback) {
        this.callback = callback;
    }

    /** No area ID opens the dialog to add an area; an area ID opens it to rename that area. */
    public void setSelectedArea(String areaID, String areaName) {
        this.areaID = areaID;
        this.areaName = areaName;
        show();
        title.setText(areaID == null ? R.string.pos_open_table_add_area : R.string.pos_open_table_edit_area);
        nameEdit.setText(areaName == null ? "" : areaName);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isNull(name)) {
            ToastUtil.showToast(getContext(), R.string.pos_open_table_area_name_empty);
            return;
        }
        areaName = name;
        presenter.saveEntity(new AreaEntity(areaID == null ? 0 : StringUtils.parseLong(areaID), name));
    }

    @Override
    public void onSaved(boolean success) {
        presenter.hideWaitingDialog();
        if (success) {
            dismiss();
        }
        if (callback == null) {
            return;
        }
        if (areaID == null) {
            callback.onAreaAdded(success, null, areaName);
        } else {
            callback.onAreaUpdated(success, areaID, areaName);
        }
    }

    @Override
    public void onDetailResult(boolean success, String id, String tableNumber) {
    }

    @Override
    public void onFlagUpdated(boolean success) {
    }

    @Override
    public void onStatusUpdated(boolean success) {
    }

    @Override
    public void toastErrorMessage(String message) {
        ToastUtil.showErrorToast(message);
    }
}
