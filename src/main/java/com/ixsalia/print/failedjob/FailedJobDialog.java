/*
 * Lists the failed jobs held by FailedJobMonitor and lets each row be cancelled or printed again.
 * show pulls the jobs from the monitor, resets their statuses and binds a new adapter. Row buttons
 * call cancelJob or retryJob with the row position, and both write the status through the monitor
 * and redraw the list. A retry's outcome comes back later through PrintResultListener and
 * FailureNotifyRunnable. dismiss stops the monitor.
 */
package com.ixsalia.print.failedjob;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FailedJobDialog extends LayoutDialog
{
    private ListView listView;
    private Button closeButton;
    private TextView tvTitle;

    /**
     * Null until show runs; cancelJob, retryJob and FailureNotifyRunnable all redraw the list
     * through it.
     */
    FailedJobAdapter adapter = null;
    /**
     * Read by position in retryJob, the same index that is passed to the monitor's setJobStatus.
     */
    private ArrayList<PrintJob> jobs = null;
    PrintJobMonitor monitor;

    Context mContext;
    /**
     * One toast reused for every message from this dialog and from FailureNotifyRunnable.
     */
    Toast toast;

    public FailedJobDialog(ActivityRoot context)
    {
        super(context, R.layout.dialog_print_failed);
        mContext = context;
        monitor = FailedJobMonitor.getInstance(mContext);
        toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        findViews();
        tvTitle.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_title));
        closeButton.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_close));
        closeButton.setOnClickListener(new DismissClickListener(this));
        // Fixes the width at 600 dp converted to pixels; the height follows the content.
        getWindow().setLayout(DensityUtil.dipToPx(getContext(), 600.0f), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Status 0 is the one bindView shows with the switcher's first child instead of a status text.
     */
    private void resetStatuses(Collection<PrintJob> jobs) {
        for (PrintJob job : jobs) {
            job.setStatus(0);
        }
    }

    /**
     * Status 2 is the one bindView shows with the cancelled text.
     */
    final void cancelJob(int position) {
        monitor.setJobStatus(position, 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 2 printers need an available network and network support, and type 1 printers need USB
     * support and a connection. A failed check shows a toast and returns with the status
     * unchanged, while other types skip the checks.
     */
    final void retryJob(int position) {
        PrintJob job = jobs.get(position);
        PrintManager manager = PrintManager.INSTANCE;
        PrinterInfo printer = job.getPrinter();
        if (printer.getType() == 2) {
            // 如果没有网络，直接使用系统Toast提示
            if (! NetworkUtils.isNetworkAvailable(getContext())
                    || ! PrintManager.INSTANCE.isNetSupported()) {
                toast.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_no_net));
                toast.show();
                return;
            }
        } else if (printer.getType() == 1) {
            if (! PrintManager.INSTANCE.isUsbSupported()) {
                toast.setText(mContext.getString(com.ixsalia.vip.R.string.printer_usb_not_avaliable));
                toast.show();
                return;
            }
            if (! manager.isConnected(printer)) {
                toast.setText(mContext.getString(com.ixsalia.vip.R.string.kitchen_print_usb_not_connected));
                toast.show();
                // Starts connecting but still returns, so retry must be tapped again once the
                // printer is connected.
                manager.connect(printer);
                return;
            }
        }
        // Builds a new job from the saved contents through the printer's controller.
        com.ixsalia.print.model.PrintJob printJob = PrintManager.INSTANCE.getController(job.getPrinter()).createJob(job.getContent());
        // Status 3 shows the printing text. The listener keeps the position so the outcome lands
        // on the same row, and it is attached before print is called.
        monitor.setJobStatus(position, 3);
        adapter.notifyDataSetChanged();
        printJob.setObserver(new PrintResultListener(this, position));
        manager.print(printJob);
    }

    private void findViews() {
        tvTitle = findViewById(com.ixsalia.vip.R.id.tv_title);
        listView = findViewById(com.ixsalia.vip.R.id.lv);
        closeButton = findViewById(com.ixsalia.meituan.R.id.btn_close);
    }

    @Override
    public void dismiss() {
        // The close button also comes through here, so closing the dialog stops the monitor.
        monitor.stopMonitoring();
        super.dismiss();
    }

    @Override
    public void show() {
        // Reloaded on each show, and the statuses are reset so marks from an earlier showing don't
        // carry over.
        jobs = monitor.getJobs();
        resetStatuses(jobs);
        adapter = new FailedJobAdapter(mContext, jobs);
        listView.setAdapter(adapter);
        super.show();
    }

    /**
     * Binds each job to an item_failed_job row and points the row's buttons at its position.
     */
    class FailedJobAdapter extends BaseAdapter {

        final FailedJobDialog dialog = FailedJobDialog.this;

        private List<PrintJob> jobs;

        private Context context;

        public FailedJobAdapter(Context context, List<PrintJob> jobs) {
            this.context = context;
            this.jobs = jobs;
        }

        /**
         * Caches a row's views; the status text and both buttons are looked up inside the
         * switcher.
         */
        private class ViewHolder {
            TextView tvName;
            TextView tvNum;
            TextView tvTime;
            ViewSwitcher switcher;
            Button btnCancel;
            Button btnPrint;
            TextView statusText;

            public ViewHolder(View convertView) {
                tvNum = convertView.findViewById(R.id.tv_num);
                tvTime = convertView.findViewById(com.ixsalia.vip.R.id.tv_time);
                tvName = convertView.findViewById(com.ixsalia.wallet.R.id.tv_name);
                switcher = convertView.findViewById(com.ixsalia.vip.R.id.switcher);
                statusText = switcher.findViewById(R.id.tv_status);
                btnCancel = switcher.findViewById(com.ixsalia.eleme.R.id.btn_cancel);
                btnPrint = switcher.findViewById(R.id.btn_print);
            }
        }

        private void bindView(PrintJob job, ViewHolder holder) {
            holder.tvName.setText(job.getName());
            // Hidden when the first content carried no number metadata.
            if (job.getNumber() != null) {
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setText(job.getNumber());
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            // The creation time is shown as hours, minutes and seconds, for example 14:05:09.
            Time t = new Time();
            t.set(job.getCreatedTime());
            holder.tvTime.setText(t.format("%H:%M:%S"));
            // Status 0 shows the switcher's first child. Statuses 1, 3 and 2 show the second child
            // with the printed, printing or cancelled text, and other values leave the switcher
            // unchanged.
            switch (job.getStatus()) {
                case 0:
                    holder.switcher.setDisplayedChild(0);
                    break;
                case 1:
                    holder.switcher.setDisplayedChild(1);
                    holder.statusText.setText(FailedJobDialog.this.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_printed));
                    break;
                case 3:
                    holder.switcher.setDisplayedChild(1);
                    holder.statusText.setText(FailedJobDialog.this.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_printing));
                    break;
                case 2:
                    holder.switcher.setDisplayedChild(1);
                    holder.statusText.setText(FailedJobDialog.this.mContext.getString(com.ixsalia.vip.R.string.kitchen_print_failed_dialog_cancelled));
                    break;
                default:
            }
        }

        @Override
        public int getCount() {
            return jobs.size();
        }

        @Override
        public Object getItem(int position) {
            return jobs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the holder is kept as the tag so recycled views reuse
                // it.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_failed_job, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set on every bind because a recycled view would otherwise keep the
            // position of the row it last showed.
            holder.btnCancel.setOnClickListener(new CancelClickListener(this, position));
            holder.btnPrint.setOnClickListener(new RetryClickListener(this, position));
            bindView(jobs.get(position), holder);
            return convertView;
        }

    }

}
