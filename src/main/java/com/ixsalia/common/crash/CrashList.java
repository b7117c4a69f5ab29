package com.ixsalia.common.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists the crash reports that the app's uncaught-exception handler saved (crash-&lt;millis&gt;.log
 * in the files folder), newest first. A click on a row offers to send that report again; the back
 * button closes the screen and the test button crashes the app on purpose.
 */
public class CrashList extends Activity {
	private static final String REPORT_PREFIX = "crash-";
	private static final String REPORT_SUFFIX = ".log";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_list);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.crash_list_title);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.crash_list_test_btn).setOnClickListener(new CrashTriggerListener(this));
		ListView listView = findViewById(R.id.crash_list_view);
		listView.setEmptyView(findViewById(R.id.crash_list_empty));
		listView.setAdapter(new CrashListAdapter(this, loadReports()));
	}

	/**
	 * One map per saved report: "e_id" the row number, "e_savepath" the file and "e_crashtime" the
	 * crash time in milliseconds (from the file name, else the file's modification time).
	 */
	private ArrayList<HashMap<String, String>> loadReports() {
		ArrayList<HashMap<String, String>> reports = new ArrayList<HashMap<String, String>>();
		File[] files = getFilesDir().listFiles();
		if (files == null) {
			return reports;
		}
		ArrayList<File> reportFiles = new ArrayList<File>();
		for (File file : files) {
			String name = file.getName();
			if (file.isFile() && name.startsWith(REPORT_PREFIX) && name.endsWith(REPORT_SUFFIX)) {
				reportFiles.add(file);
			}
		}
		File[] sorted = reportFiles.toArray(new File[0]);
		Arrays.sort(sorted, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(crashTimeOf(b), crashTimeOf(a));
			}
		});
		for (int i = 0; i < sorted.length; i++) {
			HashMap<String, String> report = new HashMap<String, String>();
			report.put("e_id", String.valueOf(i + 1));
			report.put("e_savepath", sorted[i].getAbsolutePath());
			report.put("e_crashtime", String.valueOf(crashTimeOf(sorted[i])));
			reports.add(report);
		}
		return reports;
	}

	private static long crashTimeOf(File file) {
		String name = file.getName();
		try {
			return Long.parseLong(name.substring(REPORT_PREFIX.length(),
					name.length() - REPORT_SUFFIX.length()));
		} catch (NumberFormatException e) {
			return file.lastModified();
		}
	}

	/**
	 * Rows of the crash list; each row opens the resend dialog for its report.
	 */
	static class CrashListAdapter extends BaseAdapter {
		final Context context;
		final ArrayList<HashMap<String, String>> wifilist;

		CrashListAdapter(Context context, ArrayList<HashMap<String, String>> wifilist) {
			this.context = context;
			this.wifilist = wifilist;
		}

		@Override
		public int getCount() {
			return wifilist.size();
		}

		@Override
		public Object getItem(int position) {
			return wifilist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.crash_list_item, parent, false);
			}
			HashMap<String, String> report = wifilist.get(position);
			TextView idView = convertView.findViewById(R.id.crash_item_id);
			TextView timeView = convertView.findViewById(R.id.crash_item_time);
			TextView statusView = convertView.findViewById(R.id.crash_item_status);
			idView.setText(context.getString(R.string.crash_list_dialog_t) + report.get("e_id"));
			timeView.setText(TimeUtils.formatDateString(report.get("e_crashtime")));
			statusView.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new CrashItemClickListener(this, statusView, position));
			return convertView;
		}
	}
}
