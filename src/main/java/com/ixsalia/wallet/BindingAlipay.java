/*
 * Two-step screen for adding a payout account. The password is validated first, which yields
 * bindToken, and then the handler slides in the binding panel where the name and account are
 * submitted. Button clicks start worker threads that report back through the shared handler, and
 * the fields those threads read and write are package-private for that reason. Both action buttons
 * start disabled, and text watchers are attached to their inputs.
 */
package com.ixsalia.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class BindingAlipay extends ActivityRoot{
	
	private View validatePassword;
	/**
	 * These match the message codes that the threads send and that BindingAlipayHandler switches
	 * on as literals: 1 and -1 for validation, 2 and -2 for binding.
	 */
	private final int VALIDATESUC = 1;
	private final int VALIDATEFAIL = -1;
	private final int BINDINDSUC = 2;
	private final int BINDINDFAIL = -2;
	/**
	 * Created while the activity is constructed, so it posts to that thread's Looper, which lets
	 * worker threads update views through it.
	 */
	Handler handler = new BindingAlipayHandler(this);
	
	View validate;
	TextView validateFail;
	View validateIcon;
	TextView validateText;
	
	View binding_l;
	View binding;
	TextView bindFail;
	View bindIcon;
	View bindText;
	EditText alipayAccount;
	EditText alipayName;
	
	/**
	 * Name of the newest validation or bind thread; a thread reports its result only while this
	 * field still holds its own name.
	 */
	String validatePasswordThreadName;
	String bindingThreadName;

	TextView password;
	IxsaliaPreferenceManager ixsaliaPreferenceManager;
	/**
	 * Set by the validation thread and passed into the bind request.
	 */
	String bindToken;
	@Override
	public void finish() {
		super.finish();
		// Runs after finish so the screen leaves with its own exit transition.
		overridePendingTransition(R.anim.pos_nomove, R.anim.wallet_bindind_alipay_exit);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_wallet_binding);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
		setTitleTextViewHideRightView(R.string.pos_wallet_reflect_add_alipay);
		setValidatePassword();
		setBinding();
	}
	
	/**
	 * 设置验证密码View
	 */
	private void setValidatePassword(){
		validatePassword = findViewById(R.id.validate_password);
		validateFail = validatePassword.findViewById(R.id.validate_fail);
		validate = validatePassword.findViewById(R.id.validate);
		validate.setEnabled(false);
		validate.setOnClickListener(new ValidatePasswordClickListener(this));
		validateIcon = validate.findViewById(R.id.validate_icon);
		validateText = validate.findViewById(R.id.validate_text);
		
		password = validatePassword.findViewById(R.id.password);
		password.addTextChangedListener(new AlipayPasswordWatcher(this));
	}
	
	/**
	 * 设置绑定View
	 */
	private void setBinding(){
		// 创建LaiqianPreferenceManager对象
		ixsaliaPreferenceManager = new IxsaliaPreferenceManager(BindingAlipay.this);
		binding_l = findViewById(R.id.binding_l);
		alipayAccount = binding_l.findViewById(R.id.account);
		alipayName = binding_l.findViewById(R.id.name);
		AlipayInputWatcher alipayInputWatcher = new AlipayInputWatcher(this);
		alipayAccount.addTextChangedListener(alipayInputWatcher);
		alipayName.addTextChangedListener(alipayInputWatcher);
		bindFail = binding_l.findViewById(R.id.binding_fail);
		binding = binding_l.findViewById(R.id.bind);
		binding.setEnabled(false);
		bindIcon = binding.findViewById(R.id.bind_icon);
		bindText = binding.findViewById(R.id.bind_text);
		binding.setOnClickListener(new BindAlipayClickListener(this));
	}
	
}
