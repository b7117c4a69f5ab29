package com.ixsalia.promotion.ui.datePicker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.entity.DateSelectEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.DateUtils;

/**
 * The custom valid time of a promotion (DateSettingDialog's entries after "permanent"): a begin and
 * an end date picked in DateTimeDialog (DateRangeListener refuses an end before the begin), and the
 * weekdays it runs on (CheckTextViews tagged 0 to 6, DateDialogCheckListener). Confirm hands the
 * range to the DateSelectListener.
 */
public class CustomDateDialog extends LayoutDialog {
    private static final String PICKER_FORMAT = "%Y-%m-%d";
    private static final int[] WEEKDAY_IDS = {R.id.date_week_0, R.id.date_week_1, R.id.date_week_2,
            R.id.date_week_3, R.id.date_week_4, R.id.date_week_5, R.id.date_week_6};

    final Context mContext;
    DateSelectEntity dateSelectEntity;
    private DateSelectListener callback;
    private final DateRangePanel rangePanel;
    private final CheckTextView[] weekdays = new CheckTextView[WEEKDAY_IDS.length];

    public CustomDateDialog(Context context) {
        super(context, R.layout.custom_date_dialog);
        mContext = context;
        rangePanel = new DateRangePanel(this, (TextView) findViewById(R.id.date_begin), (TextView) findViewById(R.id.date_end));
        DateDialogCheckListener checkListener = new DateDialogCheckListener(this);
        for (int i = 0; i < WEEKDAY_IDS.length; i++) {
            weekdays[i] = findViewById(WEEKDAY_IDS[i]);
            weekdays[i].setTag(i);
            weekdays[i].setOnCheckedChangeListener(checkListener);
        }
        findViewById(R.id.date_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.date_cancel).setOnClickListener(v -> dismiss());
    }

    /** Starts a new choice of the given type: from today to a year ahead, every weekday. */
    public void setDateType(int dateType) {
        long begin = System.currentTimeMillis();
        long end = DateUtils.getYearOffsetMillis(1);
        dateSelectEntity = new DateSelectEntity.Builder().withDateType(dateType)
                .withBeginTime(begin).withBeginDateText(DateUtils.formatMillis(begin, DateUtils.dayFormat))
                .withEndTime(end).withEndDateText(DateUtils.formatMillis(end, DateUtils.dayFormat)).withRefTime(end)
                .withSummary(new StringBuilder("1000000000000000000000000000000"))
                .withDetail(new StringBuilder("1111111")).build();
        rangePanel.show(dateSelectEntity);
        for (CheckTextView weekday : weekdays) {
            weekday.setChecked(true);
        }
    }

    /** The weekday at index runs the promotion ('1') or not ('0'). */
    void setCheckFlag(Integer index, char flag) {
        dateSelectEntity.getDetail().setCharAt(index, flag);
    }

    private void confirm() {
        dateSelectEntity.setDateText(dateSelectEntity.getBeginDateText() + " - " + dateSelectEntity.getEndDateText());
        if (callback != null) {
            callback.onDateSelected(dateSelectEntity);
        }
        dismiss();
    }

    public void setCallback(DateSelectListener callback) {
        this.callback = callback;
    }

    public interface DateSelectListener {
        void onDateSelected(DateSelectEntity dateSelectEntity);
    }

    /** The begin and end fields: each opens DateTimeDialog, both carry the pair in their dateDialogTag. */
    static class DateRangePanel {
        final CustomDateDialog customDateDialog;
        final TextView begin;
        final TextView end;
        private final DateTimeDialog picker;

        DateRangePanel(CustomDateDialog customDateDialog, TextView begin, TextView end) {
            this.customDateDialog = customDateDialog;
            this.begin = begin;
            this.end = end;
            TextView[] pair = {begin, end};
            begin.setTag(R.id.dateDialogTag, pair);
            end.setTag(R.id.dateDialogTag, pair);
            picker = new DateTimeDialog(customDateDialog.mContext, PICKER_FORMAT);
            picker.setHideDate(false);
            picker.setOnDateTimeSelectedListener(new DateRangeListener(this));
            View.OnClickListener open = v -> picker.bindAndShow((TextView) v);
            begin.setOnClickListener(open);
            end.setOnClickListener(open);
        }

        void show(DateSelectEntity entity) {
            begin.setTag(entity.getBeginTime());
            begin.setText(entity.getBeginDateText());
            end.setTag(entity.getEndTime());
            end.setText(entity.getEndDateText());
        }
    }
}
