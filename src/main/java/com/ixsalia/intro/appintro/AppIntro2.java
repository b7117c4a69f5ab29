package com.ixsalia.intro.appintro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsalia.tableorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run slide show: the slides added in initSlides are swiped in a pager with a row of dots;
 * the button reads "Next" and, on the last slide, "Done", which calls onIntroDone.
 */
public abstract class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout indicator;
    private Button nextButton;
    private SlidesAdapter adapter;

    /** Adds the slides with addSlide. */
    public abstract void initSlides(@Nullable Bundle savedInstanceState);

    /** The user finished the slides. */
    public abstract void onIntroDone();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(R.id.intro_pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        bar.setPadding(padding, padding, padding, padding);
        indicator = new LinearLayout(this);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        nextButton = new Button(this);
        nextButton.setId(R.id.intro_next);
        nextButton.setOnClickListener(v -> {
            int item = pager.getCurrentItem();
            if (item >= slides.size() - 1) {
                onIntroDone();
            } else {
                pager.setCurrentItem(item + 1, true);
            }
        });
        bar.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        adapter = new SlidesAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls(position);
            }
        });
        initSlides(savedInstanceState);
        updateControls(pager.getCurrentItem());
    }

    /** Appends a slide. */
    public void addSlide(Fragment slide) {
        slides.add(slide);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateControls(pager.getCurrentItem());
        }
    }

    private void updateControls(int position) {
        boolean last = position >= slides.size() - 1;
        nextButton.setText(last ? R.string.intro_done : R.string.intro_next);
        indicator.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            indicator.addView(dot, params);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class SlidesAdapter extends FragmentPagerAdapter {
        SlidesAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }
}
