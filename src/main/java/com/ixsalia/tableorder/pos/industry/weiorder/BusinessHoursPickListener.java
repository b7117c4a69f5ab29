/*
 * Time-picker callbacks for the shop's business hours, shared by the start label (tvLeft) and the
 * end label (tvRight). onTimeSelecting checks each wheel position against the other label's text
 * so the start stays earlier than the end, vetoing the scroll otherwise. onTimeSelected then
 * writes the accepted time into the label, mirrors it into four fragment fields and sends both
 * label texts to the presenter. Views other than these two labels are ignored.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.TimeSelectDialog;
import com.ixsalia.util.TimeUtils;

class BusinessHoursPickListener implements TimeSelectDialog.TimeSelectListener {
    final WeshopInfoFragment fragment;

    BusinessHoursPickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 滚动选择时间之后回调
     */
    @Override
    public void onTimeSelected(TextView view, int hour, int minute) {
        // The start time is kept in pendingRequestCode and pendingResultCode, the end time in
        // pendingFlags and pendingState.
        if (view == fragment.content.businessHoursLayout.tvLeft.getView()) {
            fragment.pendingRequestCode = hour;
            fragment.pendingResultCode = minute;
        } else if (view == fragment.content.businessHoursLayout.tvRight.getView()) {
            fragment.pendingFlags = hour;
            fragment.pendingState = minute;
        } else {
            return;
        }

        // Zero-pads both parts to two digits: hour 9, minute 5 gives "09:05"; hour 14, minute 30
        // gives "14:30".
        String place = (hour < 10) ? "0" : "";
        String text = place + hour + "";
        place = (minute < 10) ? "0" : "";
        text += ":" + place + minute;
        view.setText(text);

        // Both texts are sent, the just-updated one included, so the presenter always gets a full
        // start-end pair.
        fragment.presenter.setBusinessHoursRange(fragment.content.businessHoursLayout.tvLeft.getView().getText().toString(),
                fragment.content.businessHoursLayout.tvRight.getView().getText().toString());
    }

    /**
     * 返回true，拦截scroll掉
     */
    @Override
    public boolean onTimeSelecting(TextView view, int scrollHour, int scrollMin) {
        String hour = "";
        int startHour;
        int startMin;
        int endHour;
        int entMin;

        if (view == fragment.content.businessHoursLayout.tvLeft.getView()) {
            // The other label must already hold an "HH:MM" text of at least five characters for
            // these substrings.
            hour = fragment.content.businessHoursLayout.tvRight.getView().getText().toString().substring(0, 2);
            String min = fragment.content.businessHoursLayout.tvRight.getView().getText().toString().substring(3, 5);
            // A leading zero is cut before parsing: "08" parses "8", "00" parses "0", and "10" is
            // parsed whole because its zero sits at index 1.
            endHour = hour.indexOf("0") != 0 ? Integer.parseInt(hour) : Integer.parseInt(hour.substring(1, 2));
            entMin = min.indexOf("0") != 0 ? Integer.parseInt(min) : Integer.parseInt(min.substring(1, 2));
            startHour = scrollHour;
            startMin = scrollMin;
        } else if (view == fragment.content.businessHoursLayout.tvRight.getView()) {
            hour = fragment.content.businessHoursLayout.tvLeft.getView().getText().toString().substring(0, 2);
            String min = fragment.content.businessHoursLayout.tvLeft.getView().getText().toString().substring(3, 5);
            startHour = hour.indexOf("0") != 0 ? Integer.parseInt(hour) : Integer.parseInt(hour.substring(1, 2));
            startMin = min.indexOf("0") != 0 ? Integer.parseInt(min) : Integer.parseInt(min.substring(1, 2));
            endHour = scrollHour;
            entMin = scrollMin;
        } else {
            return false;
        }

        // With the end label at "18:00", scrolling the start to 19:00 shows the warning and
        // returns true to stop the scroll, while 09:00 returns false and lets it continue.
        boolean earlier = TimeUtils.isEarlierTime(startHour, startMin, endHour, entMin);
        if (!earlier) {
            Toast mToast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.pos_business_hours_warning), Toast.LENGTH_SHORT);
            mToast.show();
            return true;
        }
        return false;
    }
}
