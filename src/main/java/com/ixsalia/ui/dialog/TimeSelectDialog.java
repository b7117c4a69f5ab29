/*
 * Dialog with a 24-hour TimePicker and an OK button that is handled by TimeOkClickListener. On
 * show it parses the bound TextView's text with the given SimpleDateFormat pattern and presets the
 * picker from it.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSelectDialog extends DimDialog  {
	TimePicker timePicker;
	private Context mContext;
	TextView textView;
	private View okButton;
	TimeSelectListener listener;
	private String format;

	public TimeSelectDialog(Context context, TextView textView, String format) {
		super(context);
		mContext = context;
		this.textView = textView;
		// The pattern must describe the TextView's text for show to preset the picker.
		this.format = format;
		init();
	}

	private void init() {
		View timeView = LayoutInflater.from(mContext)
				.inflate(R.layout.time_layout, null);
		timePicker = timeView.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true); // 24小时制
		okButton = timeView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new TimeOkClickListener(this));
		setContentView(timeView);
	}

	@Override
	public void show() {
		String time = textView.getText().toString();
		// With "HH:mm" and text "09:30", the picker starts at hour 9, minute 30.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = dateFormat.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty or unparsable text only prints the exception and leaves the picker at its previous
		// values.
		if (date != null) {
			timePicker.setCurrentHour(date.getHours());
			timePicker.setCurrentMinute(date.getMinutes());
		}

		super.show();
	}

	public void setOnTimeSelectedListener(TimeSelectListener listener) {
		this.listener = listener;
	}

	public interface TimeSelectListener {
		void onTimeSelected(TextView view, int hour, int minute);

		boolean onTimeSelecting(TextView view, int hour, int minute);
	}
}
