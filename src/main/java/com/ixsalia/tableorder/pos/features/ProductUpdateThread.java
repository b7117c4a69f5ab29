/*
 * Background thread that asks an UploadDatabase to update the "t_product" entry for one product
 * and shop, then closes that database once the update returns.
 */
package com.ixsalia.tableorder.pos.features;

import app.sync.data.upload.UploadDatabase;

class ProductUpdateThread extends Thread {

    final ProductPictureManagementActivity activity;
    final UploadDatabase db;
    final long productId;
    final long shopId;
    ProductUpdateThread(ProductPictureManagementActivity activity, UploadDatabase db, long productId, long shopId) {
        this.activity = activity;
        this.db = db;
        this.productId = productId;
        this.shopId = shopId;
    }

    @Override
    public void run() {
        db.update("t_product", productId, shopId);
        db.close();
    }
}
