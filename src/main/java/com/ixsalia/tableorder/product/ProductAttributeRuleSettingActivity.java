/*
 * Lets the user choose between two mutually exclusive attribute pricing options, an include row
 * and an exclude row, and save the choice. A static view model holds the current
 * AttributePriceRuleSet in a BehaviorRelay, plus PublishRelays for toast messages and for closing.
 * The activity maps the setting to the include row's selected state and negates it for the exclude
 * row. Each state drives that row's label background, text colour and icon. onCreate wires the
 * views and subscriptions before loading the setting, and onDestroy releases the subscriptions.
 */
package com.ixsalia.tableorder.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.rx.util.Functions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;
import com.ixsalia.product.attribute.ProductRuleSaver;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.UiTitleBar;

public class ProductAttributeRuleSettingActivity extends ActivityRoot {

        ContentBinding content;

    UiTitleBar titleBar;

    SettingViewModel vm;
    /**
     * Collects every relay subscription made in subscribe so onDestroy can release them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public static Intent getStarter(Context context) {
        return new Intent(context, ProductAttributeRuleSettingActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ContentBinding.bind calls window.setContentView, since Android rejects
        // window feature requests after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = ContentBinding.bind(getWindow());
        titleBar = UiTitleBar.bind(getActivity());
        vm = createViewModel();
        setupViews();
        // Subscribing before initValues matters for the PublishRelays, which drop events that have
        // no subscriber. The BehaviorRelay would replay the loaded setting either way.
        subscribe();
        initValues();
    }

    @Override protected void onDestroy() {
        disposable.clear();
        super.onDestroy();
    }

    private SettingViewModel createViewModel() {
        return new SettingViewModel();
    }

    private void initValues() {
        vm.loadSetting();
    }

    final void save() {
        vm.save();
    }

    private Function<Boolean, Integer> selectedTextBackgroundColor() {
        return new RuleSettingBackgroundColorMapper(this);
    }

    private Function<Boolean, Integer> selectedTextColor() {
        return new RuleSettingTextColorMapper(this);
    }

    private void setupViews() {
        titleBar.btnBack.setOnClickListener(new RuleSettingBackListener(this));
        titleBar.tvTitle.setText("属性设置");
        titleBar.rightExtraView.setVisibility(View.GONE);
        titleBar.rightButton.setText("保存");
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setOnClickListener(new RuleSettingSaveListener(this));

        content.includeBinding.root.setOnClickListener(new RuleSettingTypeZeroClickListener(this));
        content.excludeBinding.root.setOnClickListener(new RuleSettingTypeOneClickListener(this));
    }

    private void subscribe() {
        // Emits the include option's selected state, as the Boolean functions downstream expect.
        Observable included = vm.setting.map(new ProductAttributeZeroValueFilter(this));
        // 不包含选项的选中状态与包含选项相反
        Observable excluded = included.map(Functions.negate());

        // Each binding subscribes to the relay separately, so it receives the current setting at
        // once and runs every new setting through its own map chain. The same colour mappers serve
        // both rows, and the negation gives them opposite styling.
        disposable.add(included.map(selectedTextBackgroundColor()).subscribe(ViewBindings.bindBackgroundColor(content.includeBinding.includeLabel)));
        disposable.add(excluded.map(selectedTextBackgroundColor()).subscribe(ViewBindings.bindBackgroundColor(content.excludeBinding.excludeLabel)));
        disposable.add(included.map(selectedTextColor()).subscribe(RxTextView.color(content.includeBinding.includeLabel)));
        disposable.add(excluded.map(selectedTextColor()).subscribe(RxTextView.color(content.excludeBinding.excludeLabel)));
        disposable.add(included.map(new RuleSettingIncludeIconMapper(this)).subscribe(ImageBindings.bindImageResource(content.includeBinding.includeIcon)));
        disposable.add(excluded.map(new RuleSettingExcludeIconMapper(this)).subscribe(ImageBindings.bindImageResource(content.excludeBinding.excludeIcon)));

        disposable.add(vm.message.subscribe(new ToastMessageConsumer(this)));
        disposable.add(vm.close.subscribe(new FinishConsumer(this)));
    }

    /**
     * Static, so the relays keep no reference to the activity.
     */
    static class SettingViewModel {
        BehaviorRelay<AttributePriceRuleSet> setting = BehaviorRelay.create();
        PublishRelay<String> message = PublishRelay.create();
        PublishRelay<Object> close = PublishRelay.create();

        void loadSetting() {
            // ProductBuilder.execute runs right here on the calling thread, because its result is
            // the argument to just. With no scheduler, the map and the push into setting (the cast
            // works because BehaviorRelay is a Consumer) finish before loadSetting returns.
            Observable.just(new ProductBuilder().execute(new ProductBuilder.ProductBuilderOption()))
                    .map(new RuleSettingMapper(this))
                    .subscribe((Consumer<AttributePriceRuleSet>) setting);
        }

        void save() {
            // Saves whatever rule set the relay holds at the moment of the call, so setting must
            // already have been loaded. Success and error each go to a consumer that holds this
            // view model.
            new ProductRuleSaver().execute(new ProductRuleSaver.SaveOption(setting.getValue()))
                    .subscribe(new RuleSaveSuccessConsumer(this), new RuleSaveErrorConsumer(this));
        }

        void updateSetting(int value) {
            // Emits only on a change. If the current value is 0, an incoming 0 does nothing, while
            // an incoming 1 pushes a new AttributePriceRuleSet(1), which restyles both rows.
            // setting must already hold a value, since getValue() is dereferenced.
            if (value != setting.getValue().getValue()) {
                setting.accept(new AttributePriceRuleSet(value));
            }
        }
    }

    /**
     * Hand-written view binding: it inflates the setting layout with no parent and finds the
     * include and exclude rows with their labels and icons.
     */
    private static class ContentBinding {
        View root;

        ProductAttributeRuleSettingActivity.ContentBinding.IncludeBinding includeBinding;

        ProductAttributeRuleSettingActivity.ContentBinding.ExcludeBinding excludeBinding;

        public ContentBinding(View root) {
            this.root = root;
            includeBinding = new ProductAttributeRuleSettingActivity.ContentBinding.IncludeBinding((LinearLayout) root.findViewById(R.id.layout_include));
            excludeBinding = new ProductAttributeRuleSettingActivity.ContentBinding.ExcludeBinding((LinearLayout) root.findViewById(R.id.layout_exclude));
        }

        public static ProductAttributeRuleSettingActivity.ContentBinding bind(Window window) {
            ProductAttributeRuleSettingActivity.ContentBinding binding = inflate(window.getLayoutInflater());
            window.setContentView(binding.root);
            return binding;
        }

        public static ProductAttributeRuleSettingActivity.ContentBinding inflate(LayoutInflater inflater) {
            return new ProductAttributeRuleSettingActivity.ContentBinding(inflater.inflate(R.layout.activity_product_attribute_rule_setting, null));
        }

        static class IncludeBinding {
            LinearLayout root;

            TextView includeLabel;
            ImageView includeIcon;

            public IncludeBinding(LinearLayout root) {
                this.root = root;
                includeLabel = root.findViewById(R.id.tv_label_include);
                includeIcon = root.findViewById(R.id.iv_include);
            }
        }

        static class ExcludeBinding {
            LinearLayout root;

            TextView excludeLabel;
            ImageView excludeIcon;

            public ExcludeBinding(LinearLayout root) {
                this.root = root;
                excludeLabel = root.findViewById(R.id.tv_label_exclude);
                excludeIcon = root.findViewById(R.id.iv_exclude);
            }
        }
    }
}
