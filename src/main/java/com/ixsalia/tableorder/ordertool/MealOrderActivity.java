package com.ixsalia.tableorder.ordertool;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * The order server screen ("order name"): tab 1 switches the LAN order server that the handheld
 * ordering devices use (MealOrderDownloadFragment), tab 2 shows its help page
 * (MealOrderIntroFragment). The back button closes the screen.
 */
public class MealOrderActivity extends ActivityRoot {

    private View tabOne;
    private View tabTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.activity_meal_order);
        findViewById(R.id.meal_order_back).setOnClickListener(new MealOrderBackListener(this));
        tabOne = findViewById(R.id.meal_order_tab_one);
        tabTwo = findViewById(R.id.meal_order_tab_two);
        tabOne.setOnClickListener(new MealOrderTabOneListener(this));
        tabTwo.setOnClickListener(new MealOrderTabTwoListener(this));
        if (savedInstanceState == null) {
            replaceFragment(1);
        }
    }

    /** Shows tab 1 (the server switch) or tab 2 (the help page) and marks its tab as selected. */
    void replaceFragment(int tab) {
        Fragment fragment = tab == 1 ? new MealOrderDownloadFragment() : new MealOrderIntroFragment();
        tabOne.setSelected(tab == 1);
        tabTwo.setSelected(tab == 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.meal_order_content, fragment).commit();
    }
}
