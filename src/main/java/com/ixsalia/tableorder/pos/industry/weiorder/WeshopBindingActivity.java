/*
 * Hosts a web view under a custom title bar and loads a binding page whose address is built from
 * the stored company id.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class WeshopBindingActivity extends ActivityRoot {
	private View layoutTitleBack;
	private Button btnTitle;
	Button btnTitle2;
	private TextView tvTitle;
	SimplePosWebViewLinearLayout show_webview;
	private String sWebUrl = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout set only after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview_container);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.weshop_webview_titlebar);
		// Views are looked up before listeners are attached, since setListens uses the fields that
		// setViews fills.
		setViews();
		setListens();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
		String sCompanyID = ixsaliaPreferenceManager.getCompanyId(); 
		ixsaliaPreferenceManager.close();
		// The address is rebuilt on every resume, which also follows onCreate, so the first load
		// happens here and a changed company id is picked up.
		sWebUrl = WeiOrderSettingFragment.getBindingUrl(sCompanyID);
		initData();
	}
	
	private void setListens() {
		layoutTitleBack.setOnClickListener(this.ui_titlebar_back_btn_Lsn);
		btnTitle.setOnClickListener(this.ui_titlebar_help_btn_Lsn);
		btnTitle2.setOnClickListener(new ApplyOfficialAccountClickListener(this));
		
	}
	private void initData() {
		show_webview.loadUrl(sWebUrl);
	}

	private void setViews() {
		tvTitle = findViewById(R.id.title_text);
		layoutTitleBack = findViewById(R.id.title_back);
		btnTitle = findViewById(R.id.title_right);
		show_webview =  findViewById(R.id.show_webview);
		btnTitle2 = findViewById(R.id.title_right2);
		tvTitle.setText(getString(R.string.weshop_binding_title));
		btnTitle2.setText(getString(R.string.weshop_apply_title));
		btnTitle.setText(getString(R.string.wifi_refresh));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.pos_nomove, R.anim.activity_out_top);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running when setViews never assigned the web view.
		if(show_webview != null)
		show_webview.onDestroy();
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist by the time setListens
	 * attaches them.
	 */
	View.OnClickListener ui_titlebar_back_btn_Lsn = new FinishClickListener(this);

	View.OnClickListener ui_titlebar_help_btn_Lsn = new ReloadClickListener(this);

}
