/*
 * Lets the user pick a date and a 24-hour time for a bound TextView whose tag holds the value in
 * epoch milliseconds. show seeds the pickers from that tag, or from the current time. The OK and
 * cancel buttons are wired to DateTimeOkClickListener and DateTimeCancelClickListener, which read
 * the package-private pickers, time, format, textView and listener fields directly.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

public class DateTimeDialog extends DimDialog {
	DatePicker datePicker;
	TimePicker timePicker;
	
	private Context mContext;
	TextView textView;
	private View okButton;
	private View btnCancel;
	/**
	 * Scratch value shared with the OK listener: filled from the tag in show, then overwritten
	 * from the pickers on OK.
	 */
	Time time;
	DateTimeSelectListener listener;
	String format;
	private boolean hideDate = false;
	
	public DateTimeDialog(Context context, String format) {
		// No TextView is bound here, so bindAndShow must be used to show the dialog, because show
		// reads the bound view's tag.
		this(context, null, format, 0);
	}

	public DateTimeDialog(Context context, String format, int theme) {
		this(context, null, format, theme);
	}
	
	public DateTimeDialog(Context context, TextView textView, String format,
						  int theme) {
		super(context, theme);
		mContext = context;
		this.textView = textView;
		this.format = format;
		init();
	}

	private void init() {
		View timeView = LayoutInflater.from(mContext)
				.inflate(R.layout.date_time_layout, null);
		datePicker = timeView.findViewById(R.id.date_picker);
		timePicker = timeView.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		time = new Time();
		okButton = timeView.findViewById(R.id.btn_ok);
		btnCancel = timeView.findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(new DateTimeOkClickListener(this));
		btnCancel.setOnClickListener(new DateTimeCancelClickListener(this));
		setContentView(timeView);
	}
	
	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	public void show() {
		//时间为0时，使用当前时间初始化
		long prevTimeInMillis = ToastUtil.parseLong(String.valueOf(textView.getTag()), System.currentTimeMillis());
		// A tag that parses to 0 is treated as unset and also replaced by the current time, which
		// is passed to parseLong as its default.
		if (prevTimeInMillis == 0) {
			prevTimeInMillis = System.currentTimeMillis();
		}
		time.set(prevTimeInMillis);
		// The date picker is still updated while hidden, so OK keeps the date taken from the tag.
		if (hideDate) {
			datePicker.setVisibility(View.GONE);
		} else {
			datePicker.setVisibility(View.VISIBLE);
		}
		// Time.month and DatePicker both count months from 0, so the value passes through
		// unchanged.
		datePicker.updateDate(time.year, time.month, time.monthDay);
		timePicker.setCurrentHour(time.hour);
		timePicker.setCurrentMinute(time.minute);
		super.show();
	}
	
	public void setHideDate(boolean hideDate) {
		this.hideDate = hideDate;
	}

	public void setOnDateTimeSelectedListener(DateTimeSelectListener listener) {
		this.listener = listener;
	}

	public void bindAndShow(TextView textView) {
		this.textView = textView;
		show();
	}
	
	public interface DateTimeSelectListener {
		void onDateTimeSet(TextView view, String format, long time);

		boolean onDateTimeSelecting(TextView view, String format, long time);
	}
}
