/*
 * Hosts the Ali ordering screen: a custom title bar, five clickable sections and one embedded web
 * view. onCreate builds the views, wires the listeners and opens the function-introduction tab.
 * Each tab selection marks one section as selected and reloads the shared web view with the base
 * intro URL plus a type suffix. The currentView field carries the selection from one call to the
 * next.
 */
package com.ixsalia.tableorder.pos.features;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

public class AliOrderActivity extends Activity {

    /**
     * Holds the root view and the views looked up from it, so the activity reads its widgets
     * through one object.
     */
    public static class AliOrderViews {

        public AliOrderViews(View root) {
            this.root = root;

            ali_signed = ViewUtils.findChildView(root, R.id.ali_signed);
            open_ali_shop = ViewUtils.findChildView(root, R.id.open_ali_shop);
            order_dishes_service = ViewUtils.findChildView(root, R.id.order_dishes_service);
            function_introduction = ViewUtils.findChildView(root, R.id.function_introduction);
            confirm_shelve = ViewUtils.findChildView(root, R.id.confirm_shelve);
            show_webview=ViewUtils.findChildView(root,R.id.show_webview);
        }

        /**
         * Inflates the layout with no parent, makes it the activity content and then binds the
         * child views, so the lookups run against the attached tree.
         */
        public static AliOrderViews create(Activity activity) {
            View root = LayoutInflater.from(activity).inflate(R.layout.activity_ali_order, null);
            activity.setContentView(root);
            return new AliOrderViews(root);
        }

        public View                  root;
        public ViewGroup             ali_signed;
        public ViewGroup             open_ali_shop;
        public ViewGroup             order_dishes_service;
        public ViewGroup             function_introduction;
        public ViewGroup             confirm_shelve;
        public SimplePosWebViewLinearLayout show_webview;

    }

    AliOrderViews content;
    UiTitleBar titleBar;
    private View         currentView;
    /**
     * Base address for every web view load; selectTab appends a type code to it.
     */
    String url= RootUrlParameter.messageIntroUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this call comes
        // before AliOrderViews.create.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = AliOrderViews.create(this);
        titleBar = UiTitleBar.create(this);
        setupViews();
        setListeners();
        // Starts on the introduction tab; this loads url + "15".
        selectTab(content.function_introduction,"15");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the embedded web view together with the activity.
        content.show_webview.onDestroy();
    }

    /**
     * Each section gets its own listener instance bound to this activity; the back button gets a
     * listener that finishes the activity.
     */
    public void setListeners() {
        titleBar.btnBack.setOnClickListener(new FinishActivityClickListener(this));
        content.ali_signed.setOnClickListener(new OrderChannel12ClickListener(this));
        content.open_ali_shop.setOnClickListener(new OrderChannel13ClickListener(this));
        content.function_introduction.setOnClickListener(new OrderChannel15ClickListener(this));
        content.order_dishes_service.setOnClickListener(new OrderChannel14ClickListener(this));
        content.confirm_shelve.setOnClickListener(new AliOrderClickListener(this));
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.pos_ali_orderdishes));
        titleBar.extraViewFirst.setVisibility(View.GONE);
        titleBar.extraViewSecond.setVisibility(View.GONE);
    }
    /**
     * Clears the previous selection before setting the new one, so only one tab shows as selected.
     * For example, after selectTab(open_ali_shop, "13") the web view loads url + "13".
     */
    final void selectTab(View view,String type){
        if (currentView != null) {
            currentView.setSelected(false);
        }
        currentView = view;
        currentView.setSelected(true);
        content.show_webview.loadUrl(url+type);
    }
}
