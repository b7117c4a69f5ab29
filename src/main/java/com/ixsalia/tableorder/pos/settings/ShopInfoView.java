/*
 * Screen-side contract for ShopInfoPresenter, which pushes each stored shop field and the selected
 * province, city and district into the form through these setters.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;

public interface ShopInfoView {
    void setShopName(String shopName);
    void setShopType(int shopProperty);
    void setDetailedAddress(String s);
    void setRocNo(String s);
    void setGstRegNo(String s);

    void setEmail(String s);

    void setProvince(AddressProvider.Province item);

    void setCity(AddressProvider.City item);

    void setDistrict(AddressProvider.District item);

    void setIndustrys(String s);

    void setTel(String contact);
}
