/*
 * Fragment that shows the meal-order help page in a WebView. onCreateView builds the view holder,
 * loads the URL from resources, installs MealOrderIntroWebClient and returns the holder's root.
 */
package com.ixsalia.tableorder.ordertool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;

public class MealOrderIntroFragment extends FragmentRoot {
    MealOrderIntroViews content;

    /**
     * Holds the inflated root and its WebView; create inflates fragment_meal_order_introduction
     * with the fragment's activity as context.
     */
    public static class MealOrderIntroViews {
        public View root;
        public WebView webView;

        public MealOrderIntroViews(View root) {
            this.root = root;
            webView = ViewUtils.findChildView(root, R.id.meal_order_info);
        }

        public static MealOrderIntroViews create(Fragment fragment) {
            // Inflating with a null parent drops the root's XML layout params.
            View root = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_meal_order_introduction, null);
            return new MealOrderIntroViews(root);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = MealOrderIntroViews.create(this);
        setupViews();
        setListeners();
        return content.root;
    }
    private void setupViews() {
        // Links followed from this page go through MealOrderIntroWebClient and stay in this view.
        content.webView.loadUrl(getResources().getString(R.string.meal_order_help_address));
        content.webView.setWebViewClient(new MealOrderIntroWebClient(this));
    }

    private void setListeners() {
    }
}
