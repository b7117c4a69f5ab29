/*
 * Static helpers that keep per-identifier permission flags as record counts in WindowClickModel.
 * addSetting and updateSetting write a count of 1, removeSetting writes 0, and hasSetting reads a
 * count above zero as granted. Each call opens its own model and closes it before returning, so no
 * state lives between calls. initSettings seeds the table once per app version and is gated by the
 * settings version kept in preferences.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.RecordStamp;
import com.ixsalia.models.WindowClickModel;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.UpgradeUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 设置数据的辅助类
 */

public class SettingDataHelper {
    /**
     * 版本升级后初始化设置数据,初始化完成后记录当前版本,同一版本不会再做初始化
     */
    public static void initSettings() {
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        // The installed version code is compared with the last version at which settings were
        // initialized.
        double versionCode= UpgradeUtil.getVersionCode(RootApplication.getApplication());
        double oldCode = Double.valueOf(mIxsaliaPreferenceManager.getSettingsVersion());
        // For example, installed 12 and stored 11 goes on to check needsInit; installed 12 and
        // stored 12 skips straight to closing the preferences.
        if (versionCode > oldCode) {
            //- 这里初始化设置
            WindowClickModel model = new WindowClickModel(RootApplication.getApplication());
            // The new version is recorded only inside this branch, so when needsInit is false the
            // version check runs again on the next call.
            if (model.needsInit()) {
                boolean result = model.initSettings(newSettingMap());
                model.close();
                mIxsaliaPreferenceManager.setSettingsVersion(versionCode);
                Logger.d("初始化完成", result);
            }
        }
        mIxsaliaPreferenceManager.close();
    }

    private static HashMap<String, Integer> newSettingMap() {
        // The map passed to initSettings is always empty here.
        return new HashMap<>();
    }

    /**
     * 添加设置权限
     * @param identify 唯一标识符
     * @return 插入结果
     */
    public static boolean addSetting(String identify) {
        // A null or empty identifier is rejected before any model is opened.
        if (StringUtils.isNull(identify)) {
            return false;
        }
        WindowClickModel model = new WindowClickModel(RootApplication.getApplication());
        // Writes a count of 1. This call differs from the one in updateSetting only in its third
        // argument.
        boolean result = model.saveSetting(identify, 1, true);
        Logger.d("增加结果"+identify,result);
        model.close();
        return result;
    }

    /**
     * 是否有该权限
     * @param identify 识别符
     * @return true 有权限
     */
    public static boolean hasSetting(String identify) {
        if (StringUtils.isNull(identify)) {
            return false;
        }
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        WindowClickModel model = new WindowClickModel(RootApplication.getApplication());
        RecordStamp stamp = model.getSetting(identify);
        // An identifier with no stored record counts as not granted.
        if (stamp == null) {
            model.close();
            mIxsaliaPreferenceManager.close();
            return false;
        }
        int count = stamp.getRecordCount();
        model.close();
        mIxsaliaPreferenceManager.close();
        // Only a positive count grants the setting; after removeSetting writes 0, this returns
        // false.
        return count > 0;
    }


    /**
     * 更新设置权限
     */
    public static boolean updateSetting(String identify) {
        if (StringUtils.isNull(identify)) {
            return false;
        }
        WindowClickModel model = new WindowClickModel(RootApplication.getApplication());
        // Also writes a count of 1, so once it succeeds, hasSetting returns true.
        boolean result = model.saveSetting(identify, 1, false);
        Logger.d("更新结果"+identify,result);
        model.close();
        return result;
    }

    /**
     * 移除设置权限：计数置0，hasSetting 随后为 false。
     */
    public static boolean removeSetting(String identify) {
        if (StringUtils.isNull(identify)) {
            return false;
        }
        WindowClickModel model = new WindowClickModel(RootApplication.getApplication());
        // Only a stored setting is changed; a count of 0 means no permission.
        boolean result = model.saveSetting(identify, 0, false);
        model.close();
        return result;
    }
}
