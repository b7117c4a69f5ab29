/*
 * Activity that shows the iPhone setup guide in a WebView under a custom title bar, where tapping
 * the title text closes the screen.
 */
package com.ixsalia.tableorder.ordertool;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * IPhone设置指引网页
 */
public class IPhoneIntro extends ActivityRoot {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, and its layout is
        // applied with setFeatureInt only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_iphone_intro);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		//加载IPhone设置指引页面
		WebView webIPhone = findViewById(R.id.iphone_meal_order_intro);
		webIPhone.loadUrl(getResources().getString(R.string.iphone_setting_address));
		// The client keeps links followed from the page inside this WebView.
		webIPhone.setWebViewClient(new IPhoneIntroWebClient(this));
		
		TextView introTitle = findViewById(R.id.ui_titlebar_txt);
		Button titlebar_help_btn = findViewById(R.id.ui_titlebar_help_btn);
		Button titlebar_help_btn2 = findViewById(R.id.ui_titlebar_help_btn2);
		// Both help buttons are hidden, leaving the title text as the only control on the bar.
		titlebar_help_btn.setVisibility(View.GONE);
		titlebar_help_btn2.setVisibility(View.GONE);
		introTitle.setText(R.string.meal_order_iphone_introduction);
		introTitle.setOnClickListener(ui_titlebar_back_btn_Lsn);
	}
	
	/**
	 * Created with the instance, so it already exists when onCreate attaches it to the title text.
	 */
	View.OnClickListener ui_titlebar_back_btn_Lsn = new IPhoneIntroBackListener(this);
}
