/*
 * Member settings fragment with one row that opens MemberListActivity. While building its view, it
 * reads the user role and id from IxsaliaPreferenceManager. On every onStart it recomputes whether
 * the member-list hint shows, using SettingDataHelper, so settings changed on other screens take
 * effect when the user returns.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.member.MemberListActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * 会员设置
 */
public class SettingMemberFragment extends FragmentRoot {

    private TextView memberListHintTextView; // 会员列表 提示

    private String nUserID;
    /**
     * Starts as true and is overwritten by selectJurisdiction during onCreateView.
     */
    private boolean bBoss = true;

    /**
     * Reads the role and user id from the preferences. The id is filled only when still null.
     */
    private void selectJurisdiction() {
        IxsaliaPreferenceManager userPreferences = new IxsaliaPreferenceManager(getActivity());
        String access = userPreferences.getUserRole();
        // An id that is already set is kept, so recreating the view does not replace it.
        if (nUserID == null) {
            nUserID = userPreferences.getUserId();
        }
        // The literal is compared first, so a null role gives false rather than an exception.
        bBoss = "150001".equals(access);
        if (bBoss) {

        } else {

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.pos_setting_member, null);
        View view = content.findViewById(R.id.member_list_l);
        view.findViewById(R.id.member_list).setOnClickListener(
                new IndustrySettingIntent(getActivity(), MemberListActivity.class, null));
        selectJurisdiction();
        memberListHintTextView=content.findViewById(R.id.function_hint_member_list);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hint can only appear when key "100007" is set. Otherwise it is always hidden,
        // whatever the second check would return.
        boolean isInitializedFunction = SettingDataHelper.hasSetting("100007"); //表示是否初始化工业版功能设置
        if (isInitializedFunction){
            boolean show =  // 是否显示 会员列表
                    SettingDataHelper.hasSetting(null);
            memberListHintTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }else{
            memberListHintTextView.setVisibility(View.GONE);
        }
    }
}
