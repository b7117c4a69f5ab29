/*
 * Holds the address selector row and the detailed address row of a layout, each bound by its view
 * id. Init gives the selector a top-rounded background and the detail row a bottom-rounded one, so
 * the two look like one block. The setters pass province, city and district on to the selector and
 * put plain text into the detail row's edit field.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.AddressSelectorItem;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.PrinterEditItem;

public class AddressContainer extends IdViewHolder<ViewGroup> {
    public AddressSelectorItem addressSelector = new AddressSelectorItem(R.id.layout_address_selector);
    public PrinterEditItem detailedAddress = new PrinterEditItem(R.id.layout_detailed_address);


    public AddressContainer(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void init(View containerView) {
        // The base init runs first; the background changes below use the items' views.
        super.init(containerView);

        addressSelector.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        detailedAddress.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down);
    }

    public void setProvince(AddressProvider.Province province) {
        addressSelector.setProvince(province);
    }

    public void setCity(AddressProvider.City city) {
        addressSelector.setCity(city);
    }

    public void setDetailedAddress(String address) {
        detailedAddress.rightEditText.getView().setText(address);
    }

    public void setDistrict(AddressProvider.District district){
        addressSelector.setDistrict(district);
    }
}
