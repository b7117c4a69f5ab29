/*
 * Binds one business-hours row: a start label, an end label, a "to" unit label and a hint saying
 * whether the range ends the same day or the next. init sets the labels, gives the click listeners
 * for the left and right layouts this instance, and fills the row from the range stored in
 * PosSettings. showTimePicker opens a TimeSelectDialog on a chosen label and sends the result to a
 * TimeRangeCallback that holds this row. getTimeRange joins the two labels back into the same
 * "start-end" text that setBusinessHours reads.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.TimeSelectDialog;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.TimeUtils;

import app.pay.settings.PosSettings;

public class BusinessHoursLayout extends IdViewHolder<ViewGroup> {
    /**
     * Pattern handed to every TimeSelectDialog built here, so picked times match the "HH:mm" text
     * that setBusinessHours splits on ":".
     */
    String format = "HH:mm";
    public IdViewHolder<TextView> tvLeft = new IdViewHolder<>(R.id.item_layout_tv_left);
    public IdViewHolder<TextView> tvRight = new IdViewHolder<>(R.id.item_layout_tv_right);
    public IdViewHolder<TextView> leftUnitView = new IdViewHolder<>(R.id.item_layout_tv_left_unit);
    public IdViewHolder<TextView> dayHintView = new IdViewHolder<>(R.id.item_layout_tv_right_unit);
    public IdViewHolder<TextView> unitView = new IdViewHolder<>(R.id.item_layout_tv_unit);
    public IdViewHolder<TextView> leftLabelView = new IdViewHolder<>(R.id.item_layout_tv_left_label);

    public IdViewHolder<View> leftLayout = new IdViewHolder<>(R.id.item_layout_ll_left);
    public IdViewHolder<View> rightLayout = new IdViewHolder<>(R.id.item_layout_ll_right);

    public BusinessHoursLayout(int targetViewId) {
        super(targetViewId);
    }

    /**
     * Joins with "-" so the result can be fed back into setBusinessHours; for example, "09:00" and
     * "22:30" give "09:00-22:30".
     */
    public String getTimeRange(){
        return tvLeft.getView().getText().toString()+"-"+tvRight.getView().getText().toString();
    }

    /**
     * Holds only the most recently built dialog; each showTimePicker call replaces it.
     */
    TimeSelectDialog timePicker;
    /**
     * Builds a picker for the given text view with the pattern "HH:mm". The chosen time is
     * delivered to a TimeRangeCallback for this row.
     */
    void showTimePicker(TextView tv) {
        final TimeRangeCallback timeRangeCallback = new TimeRangeCallback(this);
        timePicker = new TimeSelectDialog(getContext(), tv, format);
        timePicker.setOnTimeSelectedListener(timeRangeCallback);

    }


    @Override
    public void init(View pView) {
        super.init(pView);

        leftLabelView.getView().setText(getContext().getString(R.string.pos_shop_business_hours));
        //到
        unitView.getView().setText(getContext().getString(R.string.pos_shop_to_unit));

        leftLayout.getView().setOnClickListener(new LeftTimeClickListener(this));
        rightLayout.getView().setOnClickListener(new RightTimeClickListener(this));

        // Runs after the views are bound and the listeners are set, so the row opens showing the
        // saved range.
        setBusinessHours(PosSettings.getInstance().getTimeRange());

    }

    /**
     * Expects "H:mm-H:mm". A value that StringUtils.isNull treats as empty leaves every label
     * unchanged. A value with no "-" or ":" makes indexOf return -1, and the following substring
     * call throws StringIndexOutOfBoundsException.
     */
    public void setBusinessHours(String value) {
        if (!StringUtils.isNull(value)) {
            String lStartTime = value.substring(0, value.indexOf("-"));
            // Start time converted to milliseconds since midnight, used only for the log; for
            // example, "09:30" gives 9*3600000 + 30*60000 = 34200000.
            long hour = Long.valueOf(lStartTime.substring(0, lStartTime.indexOf(":")));
            long min = Long.valueOf(lStartTime.substring(lStartTime.indexOf(":") + 1));
            LogUtil.s("lStartTime", hour * 60 * 60 * 1000 + min * 60 * 1000);
            String lEndTime = value.substring(value.indexOf("-") + 1);
            hour = Long.valueOf(lEndTime.substring(0, lEndTime.indexOf(":")));
            min = Long.valueOf(lEndTime.substring(lEndTime.indexOf(":") + 1));
            LogUtil.s("lEndTime", hour * 60 * 60 * 1000 + min * 60 * 1000);
            tvLeft.getView().setText(lStartTime);
            tvRight.getView().setText(lEndTime);
            // The end is shown as the same day when isEarlierTime reports the start before the
            // end, and as the next day otherwise; for example, "09:00-22:00" shows same day and
            // "18:00-02:00" shows next day.
            if (TimeUtils.isEarlierTime(StringUtils
                            .parseInt(lStartTime.substring(0,
                                    lStartTime.indexOf(":"))),
                    StringUtils.parseInt(lStartTime.substring(lStartTime
                            .indexOf(":") + 1)),
                    StringUtils.parseInt(lEndTime.substring(0,
                            lEndTime.indexOf(":"))),
                    StringUtils.parseInt(lEndTime.substring(lEndTime
                            .indexOf(":") + 1)))) {
                dayHintView.getView().setText(getContext().getString(R.string.tv_same_day));
            } else {
                dayHintView.getView().setText(getContext().getString(R.string.tv_next_day));
            }
        }
    }
}
