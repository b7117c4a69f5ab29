/*
 * Screen for editing an order number. It reads the business type and current number from the
 * launching intent's extras and shows the number in an edit field. It hands a back button, a
 * title-bar confirm button, a text watcher and a settings button to listener objects that hold
 * this activity. Those listeners use the package-private fields and the two check methods, which
 * query the order-number store. A result returned from a launched screen can replace the number
 * shown.
 */
package com.ixsalia.tableorder.setting;

import android.view.Window;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.common.OrderNoModel;
import com.ixsalia.tableorder.R;

public class OrderNoInput extends Activity {
    private Button confirmButton;
    String orderNo;
    EditText orderNoEdt;
    TextView orderNo_messageTv;
    private Button orderNoSettingButton;
    private View backButton;
    private TextView titlebar_txt;
    View.OnClickListener settingClickListener = new SettingClickListener(this);
    String businessType;
    View.OnClickListener backClickListener = new BackClickListener(this);
    View.OnClickListener confirmClickListener = new ConfirmClickListener(this);
    TextWatcher orderNoTextWatcher = new OrderNoTextWatcher(this);

    /**
     * Assumes the launch intent carries extras; setText here also fires the text watcher, which is
     * attached earlier in onCreate.
     */
    private void InitializeData() {
        Bundle bundle = getIntent().getExtras();
        this.businessType = bundle.getString("BusinessType");
        this.orderNo = bundle.getString("sOrderNo");
        this.orderNoEdt.setText(this.orderNo);
        this.titlebar_txt.setText(getString(R.string.edit_orderNo));
        this.confirmButton.setText(getString(R.string.orderno_confirm));
    }

    private void getAllListenerEvents() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        this.orderNoEdt.addTextChangedListener(this.orderNoTextWatcher);
    }

    private void getComponentsInThisView() {
        this.backButton = findViewById(R.id.ui_titlebar_back_btn);
        this.titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
        this.orderNo_messageTv = (TextView) findViewById(R.id.orderNo_messageTv);
        this.confirmButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        this.orderNoEdt = (EditText) findViewById(R.id.orderNoEdt);
        this.orderNoSettingButton = (Button) findViewById(R.id.orderNo_settingButton);
        this.orderNoSettingButton.setOnClickListener(this.settingClickListener);
    }

    /**
     * Opens a new model for each check and closes it before returning, so no model outlives the
     * call.
     */
    public boolean isOrderNoExist(String OrderNo) {
        OrderNoModel orderNoModel = new OrderNoModel(this);
        boolean isExist = orderNoModel.isOrderNoExist(OrderNo);
        orderNoModel.close();
        return isExist;
    }

    public boolean isOrderNoValid(String orderNo) {
        OrderNoModel orderNoModel = new OrderNoModel(this);
        boolean isValid = orderNoModel.isOrderNoValid(orderNo);
        orderNoModel.close();
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 0 with result code -1 is handled; the returned number overwrites both
        // the field and the edit text.
        if (requestCode == 0 && resultCode == -1) {
            this.orderNo = intent.getExtras().getString("sOrderNo");
            this.orderNoEdt.setText(this.orderNo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and the title layout is set
        // only after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.order_number_input);
        getWindow().setFeatureInt(7, R.layout.ui_titlebar);
        // Views are looked up first because attaching listeners and filling data both dereference
        // these fields.
        getComponentsInThisView();
        getAllListenerEvents();
        InitializeData();
    }
}
