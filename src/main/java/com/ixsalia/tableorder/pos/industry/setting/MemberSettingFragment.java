/*
 * Fragment that shows a member-credit checkbox and keeps it in step with PosSettings. The view is
 * inflated and the listener attached in onCreateView, while the checked state is read again in
 * each onResume, so it reflects setting changes made elsewhere while the fragment was hidden.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.layout.CheckBoxLayout;
import com.ixsalia.util.LogUtil;

/**
 * 会员设置fragment
 */
public class MemberSettingFragment extends Fragment {

    private CheckBoxLayout cblMemberOnCredit;

    private void setupView() {
        cblMemberOnCredit.setChecked(PosSettings.getInstance().isMemberOnCreditEnabled());
    }

    public void initView(View view) {
        cblMemberOnCredit = view.findViewById(R.id.cblMemberOnCredit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_member_credit_setting_fragment, null);
        initView(view);
        // setListener uses cblMemberOnCredit, so it must run after initView has looked it up.
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onResume","onResume");
        setupView();
    }

    public void setListener() {
        cblMemberOnCredit.setCheckedChangeListener(new CreditCheckListener(this));

    }
}
