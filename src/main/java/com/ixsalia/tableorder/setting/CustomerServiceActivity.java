/*
 * Shows a customer-service screen with a custom title bar that has hidden side buttons, plus an
 * image and its tip text. A stored preference decides which image is shown.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.UiTitleBar;

public class CustomerServiceActivity extends ActivityRoot {
    private CustomerServiceViews content;
    private UiTitleBar title;

    /**
     * Holds the inflated layout and its image and text views, each looked up once by id.
     */
    private static class CustomerServiceViews {
        public ImageView iv;
        public View root;
        public TextView tv;

        public CustomerServiceViews(View root) {
            this.root = root;
            this.iv = (ImageView) ViewUtils.findChildView(root, R.id.iv);
            this.tv = (TextView) ViewUtils.findChildView(root, R.id.tv);
        }

        /**
         * Inflates the layout with no parent, installs it as the window's content, then wraps it
         * for field access.
         */
        public static CustomerServiceViews inflateIn(Window window) {
            View root = View.inflate(window.getContext(), R.layout.activity_customer_service, null);
            window.setContentView(root);
            return new CustomerServiceViews(root);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature is requested before any content is set, because Android
        // requires window features to be requested first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.content = CustomerServiceViews.inflateIn(getWindow());
        this.title = UiTitleBar.from(this);
        this.title.leftView.setVisibility(View.GONE);
        this.title.rightView.setVisibility(View.GONE);
        this.title.tvTitle.setText(R.string.customer_service_title);
        this.content.tv.setText(R.string.customer_service_qrcode_tip);
        String version = RootApplication.getIxsaliaPreferenceManager().getCustomerServiceVersion();
        // Only the exact string "2" selects the alternate image; any other value uses the default
        // image.
        if (version.equals("2")) {
            this.content.iv.setImageResource(R.drawable.customer_service_ade);
        } else {
            this.content.iv.setImageResource(R.drawable.customer_service);
        }
    }
}
