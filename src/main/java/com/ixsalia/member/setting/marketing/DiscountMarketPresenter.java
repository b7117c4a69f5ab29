package com.ixsalia.member.setting.marketing;

import android.os.AsyncTask;

import com.ixsalia.member.setting.MemberSettingHelper;
import com.ixsalia.member.setting.sms.SmsSettings;

/**
 * Drives DiscountMarketActivity through its Dispatcher: loads the messages the shop has left, and
 * sends a marketing message to the recipients through the server.
 */
public class DiscountMarketPresenter {
    private final Dispatcher mView;
    private int smsQuantityLeft;

    public DiscountMarketPresenter(Dispatcher view) {
        mView = view;
    }

    public int getSmsQuantityLeft() {
        return smsQuantityLeft;
    }

    /** Loads the shop's SMS settings; the screen is set up once they are there. */
    public void init() {
        new LoadTask().execute();
    }

    /** Sends content to the comma-separated phones. */
    public void send(String phones, String content) {
        new SendTask(phones, content).execute();
    }

    private class LoadTask extends AsyncTask<Void, Void, SmsSettings> {
        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected SmsSettings doInBackground(Void... params) {
            return MemberSettingHelper.getInstance().getSmsSettings();
        }

        @Override
        protected void onPostExecute(SmsSettings settings) {
            mView.hideProgress();
            if (settings == null) {
                mView.loadFail();
                return;
            }
            smsQuantityLeft = settings.nSMSQuantityLeft;
            mView.initView();
            mView.initRecipient();
            mView.setSmsQuantityLeft(smsQuantityLeft);
            mView.loadSuccess();
        }
    }

    private class SendTask extends AsyncTask<Void, Void, Integer> {
        final String phones;
        final String content;

        SendTask(String phones, String content) {
            this.phones = phones;
            this.content = content;
        }

        @Override
        protected void onPreExecute() {
            mView.showSendProgress();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return MemberSettingHelper.getInstance().sendMarketingMessage(phones, content);
        }

        @Override
        protected void onPostExecute(Integer left) {
            mView.hideSendProgress();
            if (left < 0) {
                mView.showSendFailedDialog();
                return;
            }
            smsQuantityLeft = left;
            mView.setSmsQuantityLeft(left);
            mView.showSendCompleteDialog();
        }
    }
}
