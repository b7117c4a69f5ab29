/*
 * Offers date setting choices, read from a string array resource, in an item-select dialog and
 * turns the chosen one into a DateSelectEntity for the caller's callback. Index 0 builds its
 * entity at once, running from now to a 100-year offset. Any other index opens a lazily created
 * CustomDateDialog with that index as its date type, whose result returns through onDateSelected.
 * On both paths the entity is delivered and the list dismissed only when a callback is set, so
 * setCallback should precede show.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.text.Html;

import com.ixsalia.entity.DateSelectEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ItemSelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DateSettingDialog implements SelectDialog.OnSelectListener<DateSettingItem>, CustomDateDialog.DateSelectListener{

    private ItemSelectDialog<DateSettingItem> selectDateDialog;
    private ActivityRoot mActivity;
    private CustomDateDialog customDateDialog;
    private OnDateSelectListener mCallback;
    private List<DateSettingItem> userData;

    public DateSettingDialog(ActivityRoot mActivity) {
        this.mActivity = mActivity;
        init();
    }

    private void init() {
        userData = new ArrayList<>();
        // Entries may carry HTML markup, parsed by Html.fromHtml, and each array index becomes
        // that item's id.
        String[] dateSettingType = mActivity.getResources().getStringArray(R.array.date_setting_type);
        for (int i=0; i< dateSettingType.length; i++) {
            DateSettingItem item = new DateSettingItem(i, Html.fromHtml(dateSettingType[i]));
            userData.add(item);
        }
        selectDateDialog = new ItemSelectDialog<>(mActivity, userData, this);
        selectDateDialog.setShowSelectedMark(false);
        // Ids start at 0, so -1 matches no item; with marks and selection off, the list acts as a
        // menu of actions.
        selectDateDialog.selectById(-1);
        selectDateDialog.setSelectable(false);
        selectDateDialog.setWidthRatio(0.389f);
        selectDateDialog.setTitle(R.string.pos_date_setting);
    }

    public void dismiss() {
        // Showing or dismissing a dialog on a finishing or missing activity is skipped, as its
        // window may no longer be valid.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        selectDateDialog.dismiss();
    }

    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        selectDateDialog.show();
    }

    /**
     * 选择控件选择回调
     * @param index
     * @param objects
     */
    @Override
    public void onItemSelected(SelectDialog dialog, int index, DateSettingItem objects) {
        if (index == 0) {
            String datetext = DateUtils.formatYearOffset(DateUtils.dayFormat, 100);
            DateSelectEntity.Builder builder = new DateSelectEntity.Builder();
            // Date type 0: reference time and end time both sit at the 100-year offset, begin time
            // is the current time, and the end text reuses the same formatted offset string.
            builder.withDateType(0)
                    .withDateText(datetext)
                    .withRefTime(DateUtils.getYearOffsetMillis(100))
                    .withSummary(new StringBuilder("1000000000000000000000000000000"))
                    .withDetail(new StringBuilder("0000000"))
                    .withBeginTime(System.currentTimeMillis())
                    .withBeginDateText(DateUtils.formatMillisString(System.currentTimeMillis()+"", DateUtils.dayFormat))
                    .withEndTime(DateUtils.getYearOffsetMillis(100))
                    .withEndDateText(datetext);
            DateSelectEntity selectEntity = builder.build();

            // Without a callback the built entity is dropped and the list stays open.
            if (mCallback != null) {
                mCallback.onDateSelect(selectEntity);
                dismiss();
            }
        } else {
            // Created once and reused, so later picks only change its date type before showing it
            // again.
            if (customDateDialog == null) {
                customDateDialog = new CustomDateDialog(mActivity);
                customDateDialog.setCallback(this);
            }
            customDateDialog.setDateType(index);
            customDateDialog.show();
        }
    }

    /**
     * 自定义日期对话框回调
     * @param dateSelectEntity
     */
    @Override
    public void onDateSelected(DateSelectEntity dateSelectEntity) {
        // As with index 0, a missing callback leaves the list dialog open.
        if (mCallback != null) {
            mCallback.onDateSelect(dateSelectEntity);
            dismiss();
        }
    }

    public void setCallback(OnDateSelectListener mCallback) {
        this.mCallback = mCallback;
    }

    public interface OnDateSelectListener {
        void onDateSelect(DateSelectEntity dateSelectEntity);
    }
}
