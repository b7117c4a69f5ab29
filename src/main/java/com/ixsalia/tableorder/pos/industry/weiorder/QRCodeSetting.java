/*
 * Fragment that shows the stored weiorder search interval and opens a picker when the row is
 * tapped. onCreateView inflates the layout, binds the row and its text view, and attaches a
 * SearchTimeClickListener. onStart then builds the interval values and labels once and shows the
 * label that matches the stored interval. The text view must be bound before onStart runs, because
 * onStart writes to it.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class QRCodeSetting extends Fragment {

    private LinearLayout show_weiorder_search_time;
    TextView tv_weiorder_search_time;


    String[] timeLabels;
    int[] timeValues;

    ChoiceDialog pickDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.qrcode_setting_fragment, null);
        bindViews(mView);
        getAllListenerEvents();

        return mView;
    }

    /**
     * 提取当前的时间间隔
     */
    private String currentTimeLabel(){
        // Index 0 is the fallback, so a stored interval that is not in timeValues, such as 15,
        // shows the first label, "10s".
        int index = 0;
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(getActivity());
        long time = ixsaliaPreferenceManager.getWeiorderSearchTime();
        // The preference manager is closed right after its single read.
        ixsaliaPreferenceManager.close();
        for (int i = 0; i < timeValues.length; i++) {
            if (time == timeValues[i]) {
                index = i;
                break;
            }
        }
        return timeLabels[index];
    }


    private void getAllListenerEvents() {
        show_weiorder_search_time.setOnClickListener(new SearchTimeClickListener(this));
    }

    private void bindViews(View mView) {
        show_weiorder_search_time = mView.findViewById(R.id.show_weiorder_search_time);
        tv_weiorder_search_time = mView.findViewById(R.id.tv_weiorder_search_time);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arrays are built only when null, so a later onStart reuses them; the defaults yield
        // the labels "10s", "20s" and "30s".
        if (timeValues == null) {
            timeValues = new int[]{10,20,30};
        }
        if (timeLabels == null) {
            timeLabels = new String[timeValues.length];
            for (int i = 0; i < timeValues.length; i++) {
                timeLabels[i] = timeValues[i] + "s";
            }
        }

       tv_weiorder_search_time.setText(currentTimeLabel());

    }

}
