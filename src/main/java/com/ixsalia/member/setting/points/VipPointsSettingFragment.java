package com.ixsalia.member.setting.points;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * Member points: points on or off, the points ratio on or off and, while it is on, the ratio;
 * loaded and saved by the presenter.
 */
public class VipPointsSettingFragment extends Fragment implements PointsSettingView {
    PointsPresenter presenter;
    PointsLayout content;

    /** A settings row with its switch. */
    public static class SwitchRow extends IdViewHolder<View> {
        public final IdViewHolder<CompoundButton> switchButton;

        SwitchRow(int rowId, int switchId) {
            super(rowId);
            switchButton = new IdViewHolder<>(switchId);
        }
    }

    public static class PointsLayout extends IdViewHolder<View> {
        public SwitchRow layoutEnablePoints = new SwitchRow(R.id.vip_points_row, R.id.vip_points_switch);
        public SwitchRow layoutCreditPoints = new SwitchRow(R.id.vip_points_ratio_row, R.id.vip_points_ratio_switch);
        public IdViewHolder<View> layoutCreditRatio = new IdViewHolder<>(R.id.vip_points_ratio_value_row);
        public IdViewHolder<EditText> ratio = new IdViewHolder<>(R.id.vip_points_ratio);

        PointsLayout() {
            super(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_points_setting, container, false);
        content = new PointsLayout();
        content.init(view);
        presenter = new PointsPresenter(getContext(), this);
        presenter.init();
        view.findViewById(R.id.vip_points_save).setOnClickListener(v -> presenter.save());
        return view;
    }

    /** Called once the setting is loaded: the listeners are set after the views show it. */
    private void listen() {
        content.layoutEnablePoints.switchButton.getView().setOnCheckedChangeListener(new PointsSwitchListener(this));
        content.layoutCreditPoints.switchButton.getView().setOnCheckedChangeListener(new RatioSwitchListener(this));
        content.ratio.getView().addTextChangedListener(new RatioTextWatcher(this));
    }

    @Override
    public void showPointsEnabled(Boolean enabled) {
        content.layoutEnablePoints.switchButton.getView().setChecked(enabled);
        content.layoutCreditPoints.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAutoEnabled(boolean isAutoEnabled) {
        content.layoutCreditPoints.switchButton.getView().setChecked(isAutoEnabled);
        content.layoutCreditRatio.getView().setVisibility(isAutoEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRatio(int ratio) {
        content.ratio.getView().setText(String.valueOf(ratio));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        listen();
    }

    @Override
    public void showSaveProgress() {
        getView().findViewById(R.id.vip_points_save).setEnabled(false);
    }

    @Override
    public void hideSaveProgress() {
        getView().findViewById(R.id.vip_points_save).setEnabled(true);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public boolean isAdd() {
        return isAdded();
    }
}
