/*
 * Settings fragment with one row that opens the Mall screen through IndustrySettingIntent, with ""
 * as the third argument. Its hint label is hidden each time the fragment starts, whatever its
 * layout default is.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.product.Mall;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;

/**
 * app在线商城
 * */
public class SettingMallFragment extends FragmentRoot {
    private TextView mallHintTextView;  // app在线商城 提示

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View content = inflater.inflate(R.layout.pos_setting_mall, null);
        View view = content.findViewById(R.id.pos_mall_l);
        view.findViewById(R.id.pos_mall).setOnClickListener(
                new IndustrySettingIntent(getActivity(), Mall.class, ""));
        mallHintTextView = content.findViewById(R.id.function_hint_category_pos_mall);
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the hint stays hidden each time the fragment returns to view.
        mallHintTextView.setVisibility(View.GONE);
    }
}
