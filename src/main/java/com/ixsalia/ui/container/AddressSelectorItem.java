/*
 * Shows a province, city and district as three text views. Each one shows either the chosen name
 * in one color or a grey prompt when the value is null. IdViewHolder.init must run first, because
 * every setter reads getView() and getContext() from the bound views. The setters are independent,
 * so clearing the province leaves the city and district as they were.
 */
package com.ixsalia.ui.container;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.models.AddressProvider;

/**
 * 地址选择器Item
 */
public class AddressSelectorItem extends IdViewHolder<LinearLayout> {
    public static final int LAYOUT_ID = R.layout.layout_address_selector;
    public IdViewHolder<TextView> provinceView = new IdViewHolder<>(R.id.tv_province);
    public IdViewHolder<TextView> cityView = new IdViewHolder<>(R.id.tv_city);
    public IdViewHolder<TextView> districtView = new IdViewHolder<>(R.id.tv_district);


    public AddressSelectorItem(int id) {
        super(id);
    }

    /**
     * A null city shows the city prompt string in pos_text_grey, and a non-null city shows
     * city.getName() in brown_black_color.
     */
    public void setCity(AddressProvider.City city) {
        if (city == null) {
            cityView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            cityView.getView().setText(getContext().getString(R.string.city));
        } else {
            cityView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            cityView.getView().setText(city.getName());
        }
    }

    public void setDistrict(AddressProvider.District district) {
        if (district == null) {
            districtView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            districtView.getView().setText(getContext().getString(R.string.district));
        } else {
            districtView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            districtView.getView().setText(district.getName());
        }
    }

    /**
     * Unlike the other two setters, the null prompt here depends on the boolean resource is_evako:
     * true picks province_default and false picks province.
     */
    public void setProvince(AddressProvider.Province province) {
        if (province == null) {
            provinceView.getView().setTextColor(getContext().getResources().getColor(R.color.pos_text_grey));
            if (getContext().getResources().getBoolean(R.bool.is_evako)) {
                provinceView.getView().setText(getContext().getString(R.string.province_default));
            } else {
                provinceView.getView().setText(getContext().getString(R.string.province));
            }
        } else {
            provinceView.getView().setTextColor(getContext().getResources().getColor(R.color.brown_black_color));
            provinceView.getView().setText(province.getName());
        }
    }
}
