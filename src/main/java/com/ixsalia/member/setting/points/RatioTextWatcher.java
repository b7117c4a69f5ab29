/*
 * Passes the ratio typed into the field to the presenter after every edit.
 */
package com.ixsalia.member.setting.points;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class RatioTextWatcher extends RankTextWatcher {
    final VipPointsSettingFragment fragment;

    RatioTextWatcher(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text, or a value beyond int range, throws here. The stack trace
            // is printed and the presenter keeps its previous ratio.
            int ratio = Integer.parseInt(s.toString());
            fragment. presenter.setRatio(ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
