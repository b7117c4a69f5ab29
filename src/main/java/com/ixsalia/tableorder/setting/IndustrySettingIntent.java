/*
 * Activity starter used as a click listener that can also record an industry code through the
 * settings helper in its onAfterStart hook.
 */
package com.ixsalia.tableorder.setting;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.tableorder.pos.industry.setting.SettingDataHelper;
import com.ixsalia.util.StartActivityListener;
import com.ixsalia.util.StringUtils;

public class IndustrySettingIntent extends StartActivityListener {
    protected String industryCode;

    public IndustrySettingIntent(Activity context, Class<?> cls) {
        super(context, cls);
    }

    @Override
    protected void onAfterStart(Intent intent) {
        // Only a code that passes the StringUtils.isNull check is written; the two-argument
        // constructor leaves the code unset.
        if (!StringUtils.isNull(this.industryCode)) {
            SettingDataHelper.updateSetting(this.industryCode);
        }
    }

    public IndustrySettingIntent(Activity context, Class<?> cls, String industryCode) {
        super(context, cls);
        this.industryCode = industryCode;
    }
}
