/*
 * Display calls the points presenter makes to show both flags and the ratio.
 */
package com.ixsalia.member.setting.points;

import com.ixsalia.member.setting.BaseView;

public interface PointsSettingView extends BaseView{

    void showPointsEnabled(Boolean enabled);

    void showAutoEnabled(boolean isAutoEnabled);

    void showRatio(int ratio);
}
