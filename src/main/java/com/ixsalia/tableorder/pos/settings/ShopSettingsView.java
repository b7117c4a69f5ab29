/*
 * Setter contract for a shop settings screen. It covers shop name, industry types, the three
 * address levels, street address, shop type and settle approach, each pushed in separately.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;

public interface ShopSettingsView {
    void setShopName(String shopName);
    void setIndustryTypes(String industryTypes);

    void setProvince(AddressProvider.Province item);

    void setCity(AddressProvider.City item);

    void setDistrict(AddressProvider.District item);

    void setDetailedAddress(String s);

    void setShopType(int shopProperty);

    void setSettleApproach(int settleApproach);
}
