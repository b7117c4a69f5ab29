/*
 * Shows a debug screen with one button. Tapping it hands the shared setting store to
 * DebugButtonListener, which opens the configured customer display and writes a fixed test value.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ViewUtils;

public class CustomerDisplayDebugFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_display_debug, null);
        contentView = new DebugViews(root);
        // Kept on the fragment so DebugButtonListener can read it when the button is tapped.
        settingStore = CustomerDisplaySettingStore.INSTANCE;

        contentView.btn
                .setOnClickListener(new DebugButtonListener(this));
        return root;
    }

    /**
     * Looks up the button once so onCreateView can attach its listener.
     */
    private static class DebugViews {
        public View root;
        public Button btn;

        public DebugViews(View root) {
            this.root = root;
            btn = (Button) ViewUtils.findChildView(root, R.id.btn);
        }
    }

    private DebugViews contentView;
    CustomerDisplaySettingStore settingStore;
}
