/*
 * Fragment that shows the meal-order switch, an iPhone-setup entry and a QR-code area, and keeps
 * the order server in step with the saved PosSettings flag. onCreateView inflates the layout,
 * finds the child views and applies resource flags. It then calls setupViews before setListeners,
 * so the initial setChecked does not reach MealOrderSwitchListener. setupViews starts or stops
 * ServerService from the stored isDownloadServerOn value each time the view is created. Later
 * toggles go to MealOrderSwitchListener, which reads item_layout_cb_right and mealOrderStatusText
 * directly and calls checkNetwork.
 */
package com.ixsalia.tableorder.ordertool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;

public class MealOrderDownloadFragment extends FragmentRoot {
	private ViewGroup layout_meal_order;
	private ViewGroup layout_iphone_setting;
	/**
	 * Package-private so MealOrderSwitchListener can reset the check state and update the status
	 * text.
	 */
	CheckBox item_layout_cb_right;
	TextView mealOrderStatusText;
	private TextView iphoneSettingText;
	private TextView show_download_mdg;
	private ImageView qrcodeImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater and container are ignored; inflating with a null parent drops the
        // root's XML layout params.
        View result = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_meal_order_download, null);
        layout_meal_order = ViewUtils.findChildView(result, R.id.layout_meal_order);
        // The check box and left text are looked up inside layout_meal_order, because
        // layout_iphone_setting reuses the same item_layout_tv_left id.
        item_layout_cb_right = ViewUtils.findChildView(layout_meal_order, R.id.item_layout_cb_right);
        mealOrderStatusText = ViewUtils.findChildView(layout_meal_order, R.id.item_layout_tv_left);
        layout_iphone_setting = ViewUtils.findChildView(result, R.id.layout_iphone_setting);
        iphoneSettingText = ViewUtils.findChildView(layout_iphone_setting, R.id.item_layout_tv_left);
        show_download_mdg = ViewUtils.findChildView(result, R.id.show_download_mdg);
        qrcodeImage = ViewUtils.findChildView(result, R.id.iv_qrcode);

		// The is_evako resource flag hides the iPhone-setup row; setListeners still attaches its
		// click listener.
		if (getResources().getBoolean(R.bool.is_evako)){
			layout_iphone_setting.setVisibility(View.GONE);
		}
        setupViews();
        setListeners();
        return result;
    }

    private void setupViews() {
        show_download_mdg.setText(getString(R.string.meal_order_wechat_scan));
        iphoneSettingText.setText(R.string.meal_order_iphone_introduction);
        // The box is set here before setListeners runs, so this does not fire the switch listener
        // or write the settings again.
        if (PosSettings.getInstance().isDownloadServerOn()) {
            mealOrderStatusText.setText(getString(R.string.meal_order_start));
            item_layout_cb_right.setChecked(true);
            ServerService.startServer(getActivity());
        } else {
            mealOrderStatusText.setText(R.string.meal_order_start);
            item_layout_cb_right.setChecked(false);
            ServerService.stopServer(getActivity());
        }
        qrcodeImage.setImageResource(R.drawable.qrcode_mobile_download);
        // The QR image is always assigned first, then hidden together with its caption unless
        // show_all_mobile_version is true.
        if (!getResources().getBoolean(R.bool.show_all_mobile_version)) {
            hideQrcodeViews();
        }
    }

    private void hideQrcodeViews() {
        qrcodeImage.setVisibility(View.GONE);
        show_download_mdg.setVisibility(View.GONE);
    }

    /**
     * Only warns: the dialog opens when no network is available, but the caller carries on either
     * way.
     */
    final void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            new WifiSettingDialog(getActivity()).show();
        }
    }

    private void setListeners() {
        layout_iphone_setting.setOnClickListener(new IPhoneIntroLauncher(this));
        item_layout_cb_right.setOnCheckedChangeListener(new MealOrderSwitchListener(this));
    }
}
