/*
 * A fragment that shows a single web view loaded from the intro base URL. The query suffix depends
 * on which AppConfig flag is set. The web view is released when the fragment is destroyed.
 */
package com.ixsalia.tableorder.pos.features;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.pay.config.AppConfig;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

public class FunctionIntroduction extends FragmentRoot {



    private SimplePosWebViewLinearLayout show_webview;
    String url= RootUrlParameter.messageIntroUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_introduction, container, false);
        show_webview = view.findViewById(R.id.show_webview);
       // The first true check wins, in the order KeShan, Linnuo, CashCow. For example, with KeShan
       // the page loaded is url + "3&type=KeShan", CashCow uses code 1, and with no flag set the
       // default url + "11" is used.
       if(AppConfig.getInstance().isKeShan()){
           show_webview.loadUrl(url+"3&type=KeShan");
       }else if(AppConfig.getInstance().isLinnuo()){
           show_webview.loadUrl(url+"3&type=linnuo");
       }else if(AppConfig.getInstance().isCashCow()){
           show_webview.loadUrl(url+"1&type=CashCow");
       }else {
           show_webview.loadUrl(url+"11");
       }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the fragment's own teardown.
        show_webview.onDestroy();
    }
}
