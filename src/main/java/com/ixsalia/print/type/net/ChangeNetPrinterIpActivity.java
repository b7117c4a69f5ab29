/*
 * Screen where the user picks a printer brand, enters the printer's current address and a new one,
 * and asks the presenter to change it. onCreate builds the views, creates a ChangeIpPresenter with
 * this activity as its view and initialises it, then wires the listeners; the presenter reports
 * back through the ChangeIpView methods. Text watchers keep oldIpValid and newIpValid in step with
 * the inputs, and the modify button is enabled only while both are true. Methods that post through
 * runOnUiThread can be called from any thread; the rest touch views directly and need the UI
 * thread.
 */
package com.ixsalia.print.type.net;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.keybord.WindowSoftKeyboard;
import com.ixsalia.util.ActivityUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * 修改网络打印机IP地址页面
 * 
 */
public class ChangeNetPrinterIpActivity extends ActivityRoot implements ChangeIpView {
    //呈现层
	ChangeIpViews content;
	//键盘控制器
	WindowSoftKeyboard keyboardController;
	
	UiTitleBar titleBar;

	//处理逻辑
    ChangeIpPresenter presenter;
    
    /**
     * Both flags start false, so the modify button stays disabled until each input holds text that
     * NetworkUtils.isValidIp accepts.
     */
    boolean oldIpValid = false;
    boolean newIpValid = false;

    /**
     * 新IP输入更改
     * @param text
     */
    final void onNewIpChanged(String text) {
        // Reached from NewIpWatcher after each edit, including edits made by SetNewIpRunnable
        // through setText.
        newIpValid = NetworkUtils.isValidIp(text);
        updateButton();
    }

    /**
     * 旧IP输入更改
     * @param text
     */
    final void onOldIpChanged(String text) {
        // Reached from OldIpWatcher after each edit, from setOldAddress through setText, and once
        // directly from onCreate.
        oldIpValid = NetworkUtils.isValidIp(text);
        updateButton();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
    	// Builds display names in the order of presenter.getBrands(), so a dialog position is also
    	// a brand index. Below, the connect and generate buttons are hidden but still get
    	// listeners, and newIpButton triggers the same generate path as the hidden generate
    	// button.
    	ArrayList<String> brandCodes = new ArrayList<>();
    	int i = 0;
    	while (i < presenter.getBrands().size()) {
			brandCodes.add(presenter.getBrandName(presenter.getBrands().get(i)));
			i ++;
		}
		// 品牌选择
		content.brandText.setOnClickListener(new BrandClickListener(this, brandCodes));
		//修改按钮
        content.modifyButton.setOnClickListener(new ModifyClickListener(this));
        
		//隐藏手动连接印表机按钮
		content.connectButton.setVisibility(View.GONE);
		//手动连接印表机按钮
        content.connectButton.setOnClickListener(new ConnectClickListener(this));
        
        //隐藏自动生成IP按钮
        content.generateButton.setVisibility(View.GONE);
        //自动生成IP按钮
        content.generateButton.setOnClickListener(new GenerateClickListener(this));
        //旧IP修改监听
        content.oldIpInput.addTextChangedListener(new OldIpWatcher(this));
        //新IP修改监听
        content.newIpInput.addTextChangedListener(new NewIpWatcher(this));
        //新IP按钮
        content.newIpButton.setOnClickListener(new NewIpClickListener(this));
    }
    
	/**
	 * Must run after onCreate has attached content and titleBar; sets labels and hints, binds both
	 * address fields to the window and hides both spinners.
	 */
	private void setupViews() {
		titleBar.tvTitle.setText(getString(R.string.change_ip_title));
		titleBar.rightView.setVisibility(View.GONE);
		titleBar.extraView.setVisibility(View.GONE);
		
		ActivityUtil.bindEditText(getWindow(), content.oldIpInput);
		ActivityUtil.bindEditText(getWindow(), content.newIpInput);
        keyboardController = WindowSoftKeyboard.create(getWindow());
        // This label comes from the tableorder resource package, while the other strings here come
        // from the vip package.
        content.brandLabel.setText(com.ixsalia.tableorder.R.string.print_change_ip_brand_label);
        content.oldIpLabel.setText(getString(R.string.change_ip_old_ip_label));
        content.newIpLabel.setText(getString(R.string.change_ip_new_ip_label));
        content.modifyButton.setText(getString(R.string.change_ip_modify_button));
        content.connectButton.setText(getString(R.string.change_ip_connect_button));
        content.generateButton.setText(getString(R.string.change_ip_auto_button));
        content.infoText.setText(getString(R.string.change_ip_steps));
        content.newIpInput.setHint(getString(R.string.change_ip_new_ip_hint));
        content.newIpButton.setText(getString(R.string.change_ip_new_ip_hint));

        // Moves the cursor to the end of any prefilled old address.
        content.oldIpInput.setSelection(content.oldIpInput.getText().length());
        content.newIpProgress.setVisibility(View.GONE);
        content.modifyProgress.setVisibility(View.GONE);
	}
	
	private void updateButton(){
		if (oldIpValid && newIpValid) {
			content.modifyButton.setEnabled(true);
		}else {
			content.modifyButton.setEnabled(false);
		}
	}

    @Override
    public void hideGenerateProgress() {
        // Posted to the UI thread so it can be called from any thread; besides restoring
        // newIpButton, the runnable then hides it.
        runOnUiThread(new HideGenerateProgressRunnable(this));
    }

    @Override
    public void hideModifyProgress() {
        // Touches the views directly, unlike hideGenerateProgress, so it must be called on the UI
        // thread.
        content.modifyProgress.setVisibility(View.GONE);
        content.modifyButton.setText(getString(R.string.change_ip_modify_button));
    }

    public void notifyInvalidNewAddress() {
    }

    public void notifyInvalidOldAddress() {
    }

    @Override
	public void notifyModifyFailed() {
    	hideModifyProgress();
    	// Failure and success messages share the same error text view.
    	setErrorInfo(getString(R.string.change_ip_modify_failed));
	}

	public void notifyModifyStart() {
    	showModifyProgress();
    }
    
    @Override
	public void notifyModifySuccess() {
    	hideModifyProgress();
    	setErrorInfo(getString(R.string.change_ip_modify_success));
    }

	public void notifyNoNetwork() {
        // Instead of showing a message, opens the system Wi-Fi settings screen; the click
        // listeners call this when no network is connected.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which ChangeIpViews.attach
        // calls on the next line.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		content = ChangeIpViews.attach(getWindow());
        titleBar = UiTitleBar.attach(this);

        // The presenter is created and initialised before setListeners, which reads its brand
        // list.
        presenter = new ChangeIpPresenter(this, this);
        presenter.init();

        setupViews();
        setListeners();
        // Watchers are attached only in setListeners, so any text already in the old-address field
        // is validated here by hand; newIpValid keeps its false start.
        onOldIpChanged(content.oldIpInput.getText().toString());
        updateButton();
	}
	
	@Override
	public void setErrorInfo(String error) {
        // Posted to the UI thread so presenter callbacks from any thread can show a message.
        runOnUiThread(new SetErrorInfoRunnable(this, error));
    }

	@Override
	public void setNewAddress(String address) {
    	runOnUiThread(new SetNewIpRunnable(this, address));
    }

	@Override
	public void setOldAddress(String address) {
    	// Sets the text directly, so it needs the UI thread; the change fires OldIpWatcher once
    	// listeners are attached.
    	content.oldIpInput.setText(address);
    }

    @Override
    public void showGenerateProgress() {
        content.newIpProgress.setVisibility(View.VISIBLE);
        // A single space blanks the label while the spinner shows, and clicks stay blocked until
        // HideGenerateProgressRunnable restores them.
        content.newIpButton.setText(" ");
        content.newIpButton.setClickable(false);
    }

	@Override
	public void showModifyProgress() {
		content.modifyProgress.setVisibility(View.VISIBLE);
		// Unlike the generate button, the modify button stays clickable while its spinner shows.
		content.modifyButton.setText(" ");
	}

    @Override
    public void showSelectingBrand(String brand) {
        content.brandText.setText(brand);
    }

	/**
	 * 修改网络打印机IP地址页面控件
	 */
	static final class ChangeIpViews{
		RelativeLayout root;
		TextView brandLabel;
		TextView brandText;
        TextView oldIpLabel;
        EditText oldIpInput;
		Button connectButton;
		TextView newIpLabel;
        EditText newIpInput;
		Button newIpButton;
		ProgressBarCircularIndeterminate newIpProgress;
        Button generateButton;
        Button modifyButton;
        ProgressBarCircularIndeterminate modifyProgress;
        TextView errorInfoText;
        TextView infoText;
        View keyboardLayout;
        
        /**
         * Inflates the layout and installs its root as the window content in one step.
         */
        static ChangeIpViews attach(Window window){
        	ChangeIpViews result = inflate(LayoutInflater.from(window.getContext()));
        	window.setContentView(result.root);
        	return result;
        }

		static ChangeIpViews inflate(LayoutInflater inflater) {
			View root = inflater.inflate(com.ixsalia.tableorder.R.layout.activity_change_ip, null);
			return new ChangeIpViews(root);
		}

		
        ChangeIpViews(View root) {
        	// The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        	this.root = (RelativeLayout) root;
            brandLabel = root.findViewById(com.ixsalia.tableorder.R.id.tv_brand_label);
            brandText = root.findViewById(com.ixsalia.tableorder.R.id.tv_brand);
            oldIpLabel = root.findViewById(com.ixsalia.tableorder.R.id.tv_old_ip_label);
            oldIpInput = root.findViewById(com.ixsalia.tableorder.R.id.et_old_ip);
            connectButton = root.findViewById(com.ixsalia.tableorder.R.id.btn_connect);
            newIpLabel = root.findViewById(com.ixsalia.tableorder.R.id.tv_new_ip_label);
            newIpInput = root.findViewById(com.ixsalia.tableorder.R.id.et_new_ip);
            newIpButton = root.findViewById(com.ixsalia.tableorder.R.id.btn_new_ip);
            newIpProgress = root.findViewById(com.ixsalia.tableorder.R.id.pb_new_ip);
            generateButton = root.findViewById(com.ixsalia.tableorder.R.id.btn_gen);
            modifyButton = root.findViewById(com.ixsalia.tableorder.R.id.btn_modify);
            modifyProgress = root.findViewById(com.ixsalia.tableorder.R.id.pb_modify);
            errorInfoText = root.findViewById(com.ixsalia.tableorder.R.id.tv_error_info);
            infoText = root.findViewById(com.ixsalia.tableorder.R.id.tv_info);
            keyboardLayout = root.findViewById(com.ixsalia.tableorder.R.id.layout_keyboard);
        }
    }
}
