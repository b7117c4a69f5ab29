/*
 * Rebuilds the discount market screen's SMS views whenever the text in the edit dialog changes. It
 * builds the full message from the default sign, the edited text and the shop name, then shows
 * that message with its character count. It also sets a preview built from the edited text alone.
 * Last, it works out how many messages the full text uses, stores the figure in mSmsConsumeAmount
 * and displays it.
 */
package com.ixsalia.member.setting.marketing;

import android.text.SpannableStringBuilder;
import android.util.Log;

import com.ixsalia.vip.R;

class SmsContentWatcher implements SmsEditDialog.OnContentChangedListener {
    final DiscountMarketActivity marketActivity;

    SmsContentWatcher(DiscountMarketActivity marketActivity) {
        this.marketActivity = marketActivity;
    }

    @Override
    public void onContentChanged(String beforeContent, int textLength) {
        // The length of this full message drives both the character count and the message total
        // below, and the textLength argument is not used.
        SpannableStringBuilder spannableStringBuilder = marketActivity.generatesmsContent(marketActivity.getString(R.string.vip_promotion_defalut_sign), beforeContent, marketActivity.shopName);
        //短信内容
        marketActivity. content.smsContent.setText(spannableStringBuilder);
        // 设置短信字数
        marketActivity. content.smsLength.setText(String.format(marketActivity.getString(R.string.vip_promotion_sms_length), spannableStringBuilder.toString().length() + ""));
        // 预览短信内容
        SpannableStringBuilder sb = marketActivity. getSpannableStringBuilder(beforeContent);
        marketActivity. content.smsPreview.setText(sb);
        // one message per 69 characters, rounded up
        marketActivity. mSmsConsumeAmount = String.valueOf(spannableStringBuilder.toString().length() / 69.0d == (int) (spannableStringBuilder.toString().length() / 69.0d) ? (int) (spannableStringBuilder.toString().length() / 69.0d) : (int) (spannableStringBuilder.toString().length() / 69.0d) + 1);
        marketActivity. content.smsAmount.setText(String.format(marketActivity.getString(R.string.vip_promotion_sms_amount), marketActivity.mSmsConsumeAmount));
        Log.i(DiscountMarketActivity.TAG, "onTextChanged -->" + spannableStringBuilder.toString());
    }
}
