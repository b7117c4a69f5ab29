package com.ixsalia.member.setting.marketing;

import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

/**
 * 营销短信: a marketing message to the shop's members. Its kind (marketing or birthday wishes)
 * picks a template, SmsEditDialog edits the text (SmsContentWatcher shows the whole message with
 * its sign and the shop's name, its length and the messages it costs), the recipients are all
 * members or the members of one rank. Send asks first and sends through the server
 * (DiscountMarketPresenter); a test send goes to numbers typed in TestSendDialog.
 */
public class DiscountMarketActivity extends ActivityRoot implements Dispatcher {
    static final String TAG = "DiscountMarketActivity";

    MarketLayout content;
    DiscountMarketPresenter marketPresenter;
    SmsEditDialog mSmsEditDialog;
    ArraySelectDialog smsTypeDialog;
    ArraySelectDialog recipientDialog;
    TestSendDialog mTestSendDialog;
    /** The kind of message: 0 marketing, 1 birthday wishes. */
    int enterType;
    String shopName = "";
    /** Messages one recipient costs. */
    String mSmsConsumeAmount = "0";
    /** The comma-separated phones the message goes to. */
    String recipientNumbers;
    /** The recipients chosen: 0 all members, then the ranks in order. */
    private int recipientPosition = -1;
    private ArrayList<ProductItem> ranks = new ArrayList<>();

    public static class SmsContentLayout extends IdViewHolder<View> {
        public IdViewHolder<EditText> contentEditor = new IdViewHolder<>(R.id.sms_template);

        SmsContentLayout() {
            super(R.id.sms_content_layout);
        }
    }

    public static class RecipientLayout extends IdViewHolder<View> {
        public IdViewHolder<TextView> recipientText = new IdViewHolder<>(R.id.sms_recipient);

        RecipientLayout() {
            super(R.id.sms_recipient_row);
        }
    }

    public static class MarketLayout extends IdViewHolder<View> {
        public SmsContentLayout smsContentLayout = new SmsContentLayout();
        public RecipientLayout recipientLayout = new RecipientLayout();
        TextView smsContentView, smsContent, smsLength, smsPreview, smsAmount, quantityLeft;

        MarketLayout() {
            super(android.R.id.content);
        }

        @Override
        public void init(View view) {
            super.init(view);
            smsContentView = smsContentLayout.contentEditor.getView();
            smsContent = view.findViewById(R.id.sms_content);
            smsLength = view.findViewById(R.id.sms_length);
            smsPreview = view.findViewById(R.id.sms_preview);
            smsAmount = view.findViewById(R.id.sms_amount);
            quantityLeft = view.findViewById(R.id.sms_market_quantity_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_market);
        content = new MarketLayout();
        content.init(findViewById(android.R.id.content));
        shopName = RootApplication.getIxsaliaPreferenceManager().getShopName();
        marketPresenter = new DiscountMarketPresenter(this);
        findViewById(R.id.sms_reload).setOnClickListener(new InitClickListener(this));
        marketPresenter.init();
    }

    @Override
    public void initView() {
        smsTypeDialog = new ArraySelectDialog(this, new CharSequence[]{
                getString(R.string.vip_marketing_sms_content_template),
                getString(R.string.vip_birthday_wishes_sms_content_template)}, new ContentSelectListener(this));
        content.smsContentLayout.contentEditor.getView().setOnTouchListener(new ContentTouchListener(this));
        findViewById(R.id.sms_type).setOnClickListener(new SmsTypeClickListener(this));
        findViewById(R.id.sms_edit).setOnClickListener(new SendSmsClickListener(this));
        findViewById(R.id.sms_send).setOnClickListener(new SendClickListener(this));
        mTestSendDialog = new TestSendDialog(this, new TestSendClickListener(this));
        findViewById(R.id.sms_test_send).setOnClickListener(new ShowTestSendDialogListener(this));
        findViewById(R.id.sms_buy).setOnClickListener(new BuySmsClickListener(this));
        selectSmsBasicInfo(0);
        content.smsContentView.setText(getSpannableStringBuilder(getString(R.string.vip_marketing_sms_content_template)));
    }

    @Override
    public void initRecipient() {
        ranks = MemberSettingHelper.getInstance().getMemberRankList();
        CharSequence[] choices = new CharSequence[ranks.size() + 1];
        choices[0] = getString(R.string.vip_sms_all_members);
        for (int i = 0; i < ranks.size(); i++) {
            choices[i + 1] = ranks.get(i).getCode();
        }
        recipientDialog = new ArraySelectDialog(this, choices, new RecipientSelectListener(this));
        content.recipientLayout.getView().setOnClickListener(new RecipientDialogClickListener(this));
    }

    /** The kind of message at position: its template goes to a new edit dialog. */
    void selectSmsBasicInfo(int position) {
        enterType = position;
        mSmsEditDialog = new SmsEditDialog(this, position);
        mSmsEditDialog.setOnContentChangedListener(new SmsContentWatcher(this));
    }

    void showRecipientDialog() {
        recipientDialog.show();
    }

    void checkRecipientSelection(int position) {
        recipientPosition = position;
    }

    /** True (stop) when there is no message yet: the user is offered the editor. */
    boolean checkSmsContent() {
        if (TextUtils.isEmpty(content.smsPreview.getText().toString().trim())) {
            ConfirmDialog dialog = new ConfirmDialog(this, new SmsDialogCallback(this));
            dialog.setMessage(getString(R.string.vip_sms_no_content));
            dialog.show();
            return true;
        }
        return false;
    }

    /** Sends to the chosen members, once the user confirms what it costs. */
    void sendMessage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            new WifiSettingDialog(this).show();
            return;
        }
        recipientNumbers = memberPhones();
        if (TextUtils.isEmpty(recipientNumbers)) {
            showNoMemberDialog();
            return;
        }
        int cost = recipientNumbers.split(",").length * Integer.parseInt(mSmsConsumeAmount);
        if (cost >= marketPresenter.getSmsQuantityLeft()) {
            showBuySmsDialog();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new SendPromotionDialogCallback(this));
        dialog.setMessage(getString(R.string.vip_sms_send_confirm, recipientNumbers.split(",").length, cost));
        dialog.show();
    }

    /** Sends the message to recipientNumbers. */
    void sendPromotionMessage() {
        marketPresenter.send(recipientNumbers, content.smsContent.getText().toString());
    }

    /** The phones of the chosen members, comma-separated; empty when none is chosen or has a phone. */
    private String memberPhones() {
        if (recipientPosition < 0) {
            return "";
        }
        VipModel model = new VipModel(this);
        StringBuilder phones = new StringBuilder();
        String sql = "select sContactMobilePhone from t_bpartner where nShopID=? and bIsActive='Y' and sIsMember='Y'"
                + " and sContactMobilePhone<>''" + (recipientPosition > 0 ? " and nBPartnerType=?" : "");
        String[] args = recipientPosition > 0
                ? new String[]{model.getShopId(), String.valueOf(ranks.get(recipientPosition - 1).getId())}
                : new String[]{model.getShopId()};
        try (Cursor c = model.getDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                phones.append(phones.length() == 0 ? "" : ",").append(c.getString(0));
            }
        } finally {
            model.close();
        }
        return phones.toString();
    }

    void showNoMemberDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new EmptyDialogCallback(this));
        dialog.setMessage(getString(R.string.vip_sms_no_member));
        dialog.show();
    }

    void showBuySmsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new BuySmsDialogCallback(this));
        dialog.setMessage(getString(R.string.vip_sms_not_enough));
        dialog.show();
    }

    /** The whole message: the sign, the text and the shop's name. */
    SpannableStringBuilder generatesmsContent(String sign, String text, String shop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(sign);
        builder.append(getSpannableStringBuilder(text));
        builder.append(shop == null ? "" : shop);
        return builder;
    }

    /** The text in the message colour. */
    SpannableStringBuilder getSpannableStringBuilder(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pos_text_brown)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void loadSuccess() {
    }

    @Override
    public void loadFail() {
        ToastUtil.showToast(getString(R.string.please_check_network));
    }

    @Override
    public void showSendProgress() {
        findViewById(R.id.sms_send).setEnabled(false);
    }

    @Override
    public void hideSendProgress() {
        findViewById(R.id.sms_send).setEnabled(true);
    }

    @Override
    public void showSendFailedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new SendMessageDialogCallback(this));
        dialog.setMessage(getString(R.string.vip_sms_send_failed));
        dialog.show();
    }

    @Override
    public void showSendCompleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new EmptyDialogCallback(this));
        dialog.setMessage(getString(R.string.vip_sms_sent));
        dialog.show();
    }

    @Override
    public void setSmsQuantityLeft(int smsQuantityLeft) {
        content.quantityLeft.setText(String.valueOf(smsQuantityLeft));
    }
}
