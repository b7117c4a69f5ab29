/*
 * Shows the user license and records acceptance: onCreate inflates the layout, initView binds the
 * title bar and loads the license HTML into the text field, and initListener wires the option row,
 * the back button and the agree button. The agree button's handler checks its own selected state
 * before the shared start logic, then saves the agreement and closes this screen.
 */
package com.ixsalia.smartorder.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.UiTitleBar;

public class AgreementActivity extends ActivityRoot{
    private LinearLayout lyNoAgree;
    private EditText agreement_content;
    Button btNoAgree;
    ImageView iv_isChose;
    private UiTitleBar titleBar;

    private void initListener() {
        lyNoAgree.setOnClickListener(new AgreementCheckListener(this));
        titleBar.btnBack.setOnClickListener(new GoToLoginListener(this));
        btNoAgree.setOnClickListener(new AgreeHandler(this));
    }

    private void initView() {
        titleBar = UiTitleBar.bind(this);
        // Only the back button stays visible; the right, more and title views are hidden.
        titleBar.btnRight.setVisibility(View.GONE);
        titleBar.btnMore.setVisibility(View.GONE);
        titleBar.tvTitle.setVisibility(View.GONE);
        agreement_content = findViewById(R.id.license_content);
        lyNoAgree = findViewById(R.id.ly_agree);
        btNoAgree = findViewById(R.id.bt_agree);
        iv_isChose = findViewById(R.id.iv_chose);
        String ixsaliaLicenseText = getResources().getString(R.string.rs_user_notice_license_content);
        agreement_content.setText(Html.fromHtml(ixsaliaLicenseText));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_agreement);
        initView();
        initListener();
    }

    class AgreeHandler extends MainEntryClickListener {
        private boolean agreed;
        private Activity activity;

        public AgreeHandler(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected boolean interceptStart(Intent intent) {
            // The returned flag is simply whether the agree button is selected; the base class
            // decides what it means for the start.
            agreed = btNoAgree.isSelected();
            if (agreed) {
                return true;
            }
            return false;
        }

        @Override
        protected void onAfterStart(Intent intent){
            // Runs the base behaviour first, then marks the agreement and finishes so this screen
            // leaves the back stack.
            super.onAfterStart(intent);
            new BPartnerTypeModel(mActivity).markAgreed();
            AgreementActivity.this.finish();
        }
    }
}
