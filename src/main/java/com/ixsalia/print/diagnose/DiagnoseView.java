/*
 * Binds one row view to a DiagnoseTask. bindTask shows the task's current snapshot, then registers
 * a CallbackBridge so later updates redraw the title, state text and detail on the main thread.
 * The detail text starts hidden, and the root's click listener toggles it.
 */
package com.ixsalia.print.diagnose;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.ui.ViewUtils;
import com.ixsalia.vip.R;

public class DiagnoseView {
    public TextView tvResult;
    public TextView detailView;
    public TextView tvTitle;
    private Context context;
    public View root;
    DiagnoseTask task;

    public DiagnoseView(View root) {
        this.root = root;
        this.context = this.root.getContext();
        tvTitle = ViewUtils.findChildView(root, R.id.tv_title);
        tvResult = ViewUtils.findChildView(root, R.id.tv_result);
        detailView = ViewUtils.findChildView(root, com.ixsalia.takeaway.R.id.tv_detail);
        hideDetail();
        this.root.setOnClickListener(new ToggleClickListener(this));
    }

    public void hideDetail() {
        this.detailView.setVisibility(View.GONE);
    }

    public void showDetail() {
        this.detailView.setVisibility(View.VISIBLE);
    }

    /**
     * Renders a copy of task state. A state outside the listed codes leaves the result text as it
     * was, while the title and detail text are always replaced.
     */
    public void showInfo(TaskInfo info) {
        this.tvTitle.setText(info.title);
        switch (info.state) {
            case 3:
                this.tvResult.setText(context.getString(R.string.diagnose_state_failed));
                break;
            case 1:
                this.tvResult.setText(context.getString(R.string.diagnose_state_ready));
                break;
            case 2:
                this.tvResult.setText(context.getString(R.string.diagnose_state_running));
                break;
            case 4:

                this.tvResult.setText(context.getString(R.string.diagnose_state_pass));
                break;
            case 0:

                this.tvResult.setText(context.getString(R.string.diagnose_state_unknown));
                break;
            case 100:

                this.tvResult.setText(context.getString(R.string.diagnose_state_error));
                break;
        }
        this.detailView.setText(info.message);
        // States that are not stopped use the main text color, passed is green and failed is red.
        // The error state 100 keeps whatever color was set before.
        if (!info.isStopped()) {
            this.tvResult.setTextColor(context.getResources().getColor(com.ixsalia.eleme.R.color.text_main_black));
        } else if (info.state == 4) {
            this.tvResult.setTextColor(context.getResources().getColor(com.ixsalia.eleme.R.color.green_color_10500));
        } else if (info.state == 3) {
            this.tvResult.setTextColor(context.getResources().getColor(com.ixsalia.eleme.R.color.red_color_10500));
        }
    }

    /**
     * Shows the snapshot before registering the callback, so the view is filled even if no update
     * ever arrives. setCallback replaces any earlier listener, so a task drives only the view
     * bound last.
     */
    public void bindTask(DiagnoseTask task) {
        if (task == null) throw new NullPointerException();
        this.task = task;
        showInfo(task.snapshot());
        task.setCallback(new CallbackBridge(this));
    }
}
