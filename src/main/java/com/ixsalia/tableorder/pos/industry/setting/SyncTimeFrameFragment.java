package com.ixsalia.tableorder.pos.industry.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.sync.upload.UploadManager;
import com.ixsalia.sync.model.SyncProgessMessage;
import com.ixsalia.tableorder.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Downloads the sales (orders, their lines and payments) of a range of days from the server
 * (DownloadTransactionThread). A finished download tells the CostSettingListener, so the screen
 * that opened it can show the new records.
 */
public class SyncTimeFrameFragment extends DialogFragment {

    /** Told when the transactions of the range were downloaded. */
    public interface CostSettingListener {
        void onSuccess();
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    Context mContext;
    TextView date_picker;
    TextView endDatePicker;
    /** The range pickers and their confirm button, hidden while the download runs. */
    View layTimeFrameId;
    UploadManager syncManager;
    long nStartTime;
    long nEndTime;
    private TextView progressView;
    private CostSettingListener costSettingListener;

    private final Handler progressHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.arg1 < SyncProgessMessage.COMPLETE) {
            if (progressView != null) {
                updateProgress(msg.arg1);
            }
            return true;
        }
        MainSetting.setDownloadStatus(false);
        if (progressView != null) {
            progressView.setText(msg.arg2 == 1 ? R.string.sync_time_frame_success : R.string.sync_time_frame_fail);
            layTimeFrameId.setVisibility(View.VISIBLE);
        }
        if (msg.arg2 == 1 && costSettingListener != null) {
            costSettingListener.onSuccess();
        }
        return true;
    });

    public void setCostSettingListener(CostSettingListener listener) {
        costSettingListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.pos_sync_time_frame, container, false);
        date_picker = view.findViewById(R.id.sync_start_date);
        endDatePicker = view.findViewById(R.id.sync_end_date);
        layTimeFrameId = view.findViewById(R.id.sync_time_frame);
        progressView = view.findViewById(R.id.sync_time_frame_progress);
        date_picker.setOnClickListener(new StartDateClickListener(this));
        endDatePicker.setOnClickListener(new EndDateClickListener(this));
        view.findViewById(R.id.sync_time_frame_confirm).setOnClickListener(new TimeFrameConfirmListener(this));
        view.findViewById(R.id.sync_time_frame_close).setOnClickListener(new DismissClickListenerForSetting(this));

        syncManager = new UploadManager(mContext);
        syncManager.addCallback(new SyncUploadCallback(this));
        syncManager.setProgressHandler(progressHandler);
        // Today is the range until another is picked.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String day = new SimpleDateFormat(getString(R.string.pos_pos_SimpleDF_Day)).format(today.getTime());
        setStartTime(day, today.getTimeInMillis());
        setEndTime(day, today.getTimeInMillis());
        return view;
    }

    void setStartTime(String desc, long millSecond) {
        nStartTime = millSecond;
        date_picker.setText(desc);
    }

    /** The range ends with the last moment of the picked day. */
    void setEndTime(String desc, long millSecond) {
        nEndTime = millSecond + DAY - 1;
        endDatePicker.setText(desc);
    }

    void updateProgress(int progress) {
        progressView.setText(getString(R.string.sync_time_frame_progress, progress));
    }

    void startDownload() {
        new DownloadTransactionThread(this).start();
    }

    @Override
    public void onDestroyView() {
        syncManager.close();
        progressView = null;
        super.onDestroyView();
    }
}
