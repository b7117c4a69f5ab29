/*
 * Withdrawal screen. On each start it fills the name, the spaced card number, the bank name and
 * the balance from IxsaliaPreferenceManager. It wires the amount and password inputs to watchers
 * and the buttons to listeners in this package. Account setup, the password check, the withdrawal
 * request and the withdrawal itself each run on a new thread that is given this activity, so
 * handler, the thread-name fields and bindToken are package-private for those classes. The static
 * getWithdrawals posts a withdrawal request and returns the decrypted JSON reply, retrying once.
 */
package com.ixsalia.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilters;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StartActivityListener;
import com.ixsalia.util.ToastUtil;

import app.crypto.DesCipher;

import org.json.JSONObject;

/**
 * 提现
 *
 */
public class Withdrawals extends ActivityRoot {

    private View bindingAccount;
    private View bindingAccount_l;
    TextView userName;
    TextView bankCard;
    private TextView balance;
    private TextView bankCardName;
    private Button pickUpAll;
    private TextView max;
    EditText tvAmount;
    View reflect;
    TextView walletFail;

    private final int VALIDATESUC = 3;
    private final int VALIDATEFAIL = -3;
    private final int BINDINDSUC = 2;
    private final int BINDINDFAIL = -2;
    private final int SUCCESS = 1;
    private final int SHOWTOAST = -1;

    private TextView titleRight;
    View reflectStand;
    View reflecting;

    /**
     * Created during activity construction, so it is bound to that thread's Looper.
     */
    Handler handler = new WithdrawalsHandler(this);
    String validatePasswordThreadName;
    String bindingThreadName;
    String walletThreadName;
    TextView tvPassword;
    IxsaliaPreferenceManager ixsaliaPreferenceManager;
    private double dWithdrawalsMax;
    String bindToken;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.pos_wallet_withdrawals);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.pos_title);
        setTitleTextView(R.string.pos_wallet_reflect);
        // The title's right button opens WalletRecord with isTransaction set to false, so it shows
        // the withdrawal record rather than transactions.
        titleRight = setTitleTextViewRight(R.string.pos_wallet_reflect_record,
                new StartActivityListener(this, new Intent(this, WalletRecord.class).putExtra("isTransaction", false)));

        ixsaliaPreferenceManager = new IxsaliaPreferenceManager(Withdrawals.this);
        bindingAccount_l = findViewById(R.id.binding_account_l);
        bindingAccount = bindingAccount_l.findViewById(R.id.binding_account);
        BindingAccountClickListener bindingAccountClickListener = new BindingAccountClickListener(this);
        bindingAccount.setOnClickListener(bindingAccountClickListener);

        userName = findViewById(R.id.name);
        bankCard = findViewById(R.id.account);
        balance = findViewById(R.id.balance);
        bankCardName = findViewById(R.id.account_bank);

        pickUpAll = findViewById(R.id.pick_up_all);
        max = findViewById(R.id.max);
        tvAmount = findViewById(R.id.amount);

        tvAmount.addTextChangedListener(new AmountTextWatcher(this));
        // The amount input is limited by filters built from a maximum of 9999 and 2 decimal
        // places.
        tvAmount.setFilters(InputFilters.decimalFilters(9999, 2));
        tvPassword = findViewById(R.id.password);
        tvPassword.addTextChangedListener(new WithdrawPasswordWatcher(this));
        walletFail = findViewById(R.id.wallet_fail);

        reflect = findViewById(R.id.reflect);
        reflect.setEnabled(false);
        reflectStand = reflect.findViewById(R.id.reflect_stand);
        reflecting = reflect.findViewById(R.id.reflectiong);
        reflect.setOnClickListener(new ReflectClickListener(this));

        pickUpAll.setOnClickListener(new PickUpAllClickListener(this));
        // The replace link reuses the bind-account listener, so both views trigger the same
        // action.
        findViewById(R.id.replace).setOnClickListener(bindingAccountClickListener);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including a return from another screen, so the wallet data is
        // reloaded from preferences each time.
        super.onStart();
        String[] user_info = ixsaliaPreferenceManager.getUserInfo();
        boolean bindAccount = (user_info[3]!=null)&&!"null".equals(user_info[3]);
        // The bind-account panel is hidden and the record button shown on every start.
        bindingAccount_l.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        initData();
    }

    /** 初始化View的数据 */
    private void initData() {
        userName.setText(ixsaliaPreferenceManager.getWalletUserName());
        // Inserts a space after each full group of four characters, for example 12345678 becomes
        // "1234 5678 " and 123456 becomes "1234 56".
        String card = ixsaliaPreferenceManager.getWalletCardNumber().replaceAll("(.{4})", "$1 ");
        bankCard.setText(card);
        bankCardName.setText(ixsaliaPreferenceManager.getWalletBankName());
        balance.setText(ixsaliaPreferenceManager.getWalletBalance());
    }

    /**
     * 设置或修改账号
     */
    void setAlipayAccount() {
        // Each action method here does its work on a new thread that receives this activity.
        new AlipayAccountThread(Withdrawals.this).start();
    }

    final void setAmountAndSelection(String amount) {
        // Replaces the amount, then places the caret after the last character, for example at
        // index 5 for 12.50, so typing continues at the end.
        tvAmount.setText(amount);
        tvAmount.setSelection(tvAmount.length());
    }

    /**
     * 验证交易密码
     */
    void toCheckPassword() {
        new PasswordCheckThread(Withdrawals.this).start();
    }

    // 获取可提现信息
    public static JSONObject getWithdrawals(double aliPayId) throws Exception {
        // Each attempt sends the shop id, the stored user name and password, a fresh token from
        // getToken(true, null) and aliPayId as the amount to msBankWithdrawUrl, then decrypts the
        // reply with DesCipher and parses it as JSON.
        int times = 0;
        // one retry after the first failed attempt
        while (times < 2) {
            // At most two attempts: a WalletException is rethrown at once, any other first failure
            // sets times to 1 and retries, and a second failure is rethrown, so two timeouts end
            // with the second one's exception.
            try {
                String token = AlipayAccountSetup.getToken(true, null);
                String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
                String url = RootUrlParameter.msBankWithdrawUrl;
                JSONObject json = new JSONObject();
                json.put("shop_id", shopId);
                json.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
                json.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
                json.put("token", token);
                json.put("amount", aliPayId);
                json.put("auth_type", 0);
                json.put("version", 1.0);
                json.put("flavor", "");
                // Sends zh-CN when ToastUtil.isChinese reports Chinese, otherwise en.
                json.put("language", ToastUtil.isChinese(RootApplication.getApplication()) ? "zh-CN" : "en");
                String data = NetworkUtils.encodeJson(json);
                String stringJSON = NetworkUtils.post(url, data);
                stringJSON = DesCipher.decryptString(stringJSON);
                json = new JSONObject(stringJSON);
                return json;
            } catch (WalletException e) {
                throw e;
            } catch (Exception e) {
                if (times > 0) {
                    throw e;
                }
                times++;
            }
        }
        throw new WalletException("获取信息失败");
    }


    /**
     * 提现 请求
     */
    final void toWithdrawals() {
        new ToWithdrawalsThread(Withdrawals.this).start();
    }

    /**
     * 提现
     */
    final void withdraw() {
        new WithdrawThread(Withdrawals.this).start();
    }
}
