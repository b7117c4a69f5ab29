/*
 * Holds the member points configuration: whether points are on, whether a ratio applies, and the
 * ratio value. fromPreferences loads all three from PosSettings into a new instance, and the
 * setters change only that in-memory object. equals compares all three fields and clone copies
 * them, so one instance can be kept as a snapshot and compared with another later.
 */
package com.ixsalia.member.setting.points;

import app.pay.settings.PosSettings;

import com.ixsalia.member.setting.MemberSetting;

public class PointsSetting implements MemberSetting {
    /**
     * These defaults hold only for a plain new PointsSetting(), since fromPreferences and clone
     * overwrite all three.
     */
    private int ratio = 100;
    private boolean ratioEnabled = false;
    private boolean pointsEnabled = true;

    public static PointsSetting fromPreferences() {
        PointsSetting nSetting = new PointsSetting();
        nSetting.ratioEnabled = PosSettings.getInstance().isPointsRatioEnabled();
        nSetting.pointsEnabled = PosSettings.getInstance().isPointsEnabled();
        nSetting.ratio = PosSettings.getInstance().getPointsRatio();
        return nSetting;
    }

    public void setPointsEnabled(boolean pointsEnabled) {
        this.pointsEnabled = pointsEnabled;
    }

    public void setRatioEnabled(boolean ratioEnabled) {
        this.ratioEnabled = ratioEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof PointsSetting)) return false;
        PointsSetting other = (PointsSetting) o;
        if (pointsEnabled != other.pointsEnabled) return false;
        if (ratioEnabled != other.ratioEnabled) return false;
        // The int ratio is widened to double before its bits are compared. Every int converts to
        // double exactly, so this matches a plain int comparison.
        if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(other.ratio))
            return false;
        return true;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public boolean isRatioEnabled() {
        return ratioEnabled;
    }

    public boolean isPointsEnabled() {
        return pointsEnabled;
    }

    @Override
    public PointsSetting clone() {
        PointsSetting clone = new PointsSetting();
        clone.ratio = ratio;
        clone.pointsEnabled = pointsEnabled;
        clone.ratioEnabled = ratioEnabled;
        return clone;
    }
}
