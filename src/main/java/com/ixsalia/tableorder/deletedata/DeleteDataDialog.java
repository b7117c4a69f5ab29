/*
 * Shows a dialog that asks for a mail address, built from a local part and a domain picked from a
 * list, before data is deleted. The constructor finds the views, then fills them from the saved
 * address or defaults, then attaches listeners. `show` creates the `DataDeleter` that the submit
 * listener later calls. That presenter reports back through the `DeleteDataView` methods, which
 * switch the dialog between idle, busy and error states.
 */
package com.ixsalia.tableorder.deletedata;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

public class DeleteDataDialog extends LayoutDialog implements DeleteDataView {

    /**
     * Read as two elements: index 0 is the local part and index 1 is the domain.
     */
    String[] savedAddress;
    String[] domainList;
    private int deleteType;
    private TextView title;
    TextView domain;
    EditText address;
    TextView tvError;
    private ProgressBarCircularIndeterminate ivProgress;
    private TextView cancel;
    private TextView submit;
    private DeleteDataCallback callback;
    Context context;
    DataDeleter mPresenter;
    ChoiceDialog mailTypeDialog;
    public interface DeleteDataCallback
    {
        /**
		 * @param requestCode 请求码
		 */
		void onDeleteFinished(int requestCode);
	}
    
   	/**
   	 * `initViews` must run before `initData`, because `initData` writes into the views it finds.
   	 * Both run before `setListeners`, because the domain listener needs `mailTypeDialog`.
   	 */
   	public DeleteDataDialog(Context context, int deleteType, DeleteDataCallback callback) {
		super(context, R.layout.dialog_delete_data);
		this.context = context;
		this.deleteType = deleteType;
		this.callback = callback;
		initViews();
		initData();
		setListeners();
	}

	private void initData() {
		savedAddress = DataDeleter.savedMailAddress(context);
		// A boolean resource chooses which of the two domain arrays fills the picker.
		domainList = context.getResources().getStringArray(
				context.getResources().getBoolean(R.bool.is_ShowingIndustry)
						? R.array.pos_mail_address
						: R.array.pos_mail_address_foreign

		);
		// With no saved address the field starts empty, shows the first domain and raises the
		// keyboard; a saved address is put back as it was.
		if (null != savedAddress) {
			address.setText(savedAddress[0]);
			domain.setText(savedAddress[1]);
			address.requestFocus();
		} else {
			address.setText("");
			address.requestFocus();
			domain.setText(domainList[0]);
			ToastUtil.showKeyboard(context, address);
		}
		mailTypeDialog = new ChoiceDialog(context, domainList,
				new DomainSelectListener(this)
		);
	}

	private void initViews() {
		title = mView.findViewById(R.id.title);
		domain = mView.findViewById(R.id.domain);
		address = mView.findViewById(R.id.address);
		tvError = mView.findViewById(R.id.tvError);
		submit = mView.findViewById(R.id.submit);
		cancel = mView.findViewById(R.id.cancel);
		// Looked up on the dialog itself, while the other views are found through `mView`.
		ivProgress = findViewById(R.id.ivProgress);
		// Only types 0 and 1 set a title; any other type keeps the layout's default text.
		if(deleteType==0){
			title.setText(context.getString(R.string.pos_delete_all_datas));
		}else if(deleteType==1){
			title.setText(context.getString(R.string.pos_delete_all_transactions));
		}
	}

	private void setListeners() {
		submit.setOnClickListener(new SendMailClickListener(this));
		cancel.setOnClickListener(new CancelClickListener(this));
		domain.setOnClickListener(new DomainClickListener(this));
	}

	@Override
	public void onDeleteSucceeded() {
		tvError.setText(context.getString(R.string.pos_deleting_data));
		submit.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		ivProgress.setVisibility(View.VISIBLE);
		// Closes the dialog before `callback` runs, and reports request code 0.
		dismiss();
		callback.onDeleteFinished(0);
	}

	@Override
	public void onMailSent() {
		dismiss();
		ToastUtil.showToast(context,R.string.type_del_ok);
	}

	@Override
	public void showError(String message) {
		tvError.setText(message);
		// Shows the buttons again and hides the progress bar, so the user can retry after an
		// error.
		submit.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
		ivProgress.setVisibility(View.GONE);
	}

	public void showSendingMail(){

		tvError.setText(context.getString(R.string.pos_sending_mail));
		submit.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		ivProgress.setVisibility(View.VISIBLE);
	}

    @Override
    public void show() {
    	// A new presenter is made on every `show`. `mPresenter` is null until `show` is called,
    	// and the submit listener depends on it.
    	mPresenter = new DataDeleter(context, this);
    	super.show();
    }
}
