package com.ixsalia.tableorder.pos.industry.weiorder;

public interface WeshopInfoView {
    void hideProgress();

    void hideSaveProgress();

    /**
     * The presenter checks this before touching widgets once async work completes.
     */
    boolean isAdd();

    void loadFail();

    void loadSuccess();

    void setBusinessHours(String businessHours);

    void setContact(String contact);

    void setCoverFigure(String coverFigure);

    void setDetailedAddress(String detailedAddress);

    void setOpenShop(boolean openShop);

    void setShopName(String shopName);

    void setShopinfo(String shopinfo);

    void showError(String error);

    void showProgress();

    void showSaveProgress();

}
