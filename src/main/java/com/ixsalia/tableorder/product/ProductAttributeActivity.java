/*
 * Shows product attributes in three grids (addon, taste and discount sections) and, when launched
 * in select mode, lets the user pick attributes and quantities for one product. onCreate builds
 * the views and an AttributeViewModel, then starts one shared query whose rows are split into
 * three raw lists. Each onStart binds the model's relays and list subjects to the grids, the
 * section visibility, the layout weights and the column counts; onStop drops those bindings. The
 * model keeps the current selection as a map from attribute id to quantity in one behavior relay.
 * Each grid cell is drawn by an AttributeItemBinder, and changeMode swaps its click listener
 * between select and setting behaviour.
 */
package com.ixsalia.tableorder.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.framework.base.usecase.UseCase;
import app.binding.ItemStore;
import app.rx.list.ListSubject;
import app.rx.util.Functions;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import com.ixsalia.product.usecase.AttributeGroupRequest;
import com.ixsalia.product.attribute.AttributeRow;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 属性选择界面
 */
public class ProductAttributeActivity extends ActivityRoot {
    /**
     * Intent extra keys. The argument-taking getStarter overloads write SELECT_MODE, PRODUCT_NAME,
     * PRODUCT_TYPE_ID and ATTRIBUTE_SELECTION, and createViewModel reads back the same four.
     */
    public static final String KEY_SELECT_MODE = "SELECT_MODE";
    public static final String KEY_PRODUCT_NAME = "PRODUCT_NAME";
    public static final String KEY_PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    public static final String KEY_ATTRIBUTE_ENTITIES = "ATTRIBUTE_ENTITIES";
    public static final String KEY_APPLY_TO_ALL = "APPLY_TO_ALL";
    public static final String KEY_ATTRIBUTE_SELECTION = "ATTRIBUTE_SELECTION";
    private static final String TAG = "ProductAttributeActivity";
    /**
     * Created in onCreate before any binding. It holds the selection and the three attribute lists
     * that the views render.
     */
    AttributeViewModel vm;
    ContentViews content;
    TitleBar titleBar;
    /**
     * Adapters for the three grids are built in setupViews, and subscribe pushes each section's
     * mapped item list into its adapter. For that reason subscribe relies on onCreate having run
     * first.
     */
    ItemStore<AttributeViewModel.AttributeItem> addonAdapter;
    ItemStore<AttributeViewModel.AttributeItem> tasteAdapter;
    ItemStore<AttributeViewModel.AttributeItem> discountAdapter;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set, so this call has to come
        // before ContentViews.bind.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = ContentViews.bind(getWindow());
        titleBar = TitleBar.fromWindow(getWindow());

        // The model must exist before setupViews and initValues, because initValues starts loading
        // through it.
        vm = createViewModel();
        setupViews();
        initValues();
    }

    /**
     * Holds every view binding made in subscribe and changeToSelectMode. clear(), unlike
     * dispose(), leaves the container usable, so the next onStart can add to it again.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // onStop has usually emptied this already, and clearing an empty container does nothing.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bindings are made on every start and dropped on every stop. Views therefore track the
        // model only while the page is visible, and repeated starts do not stack duplicate
        // subscriptions.
        subscribe(vm);
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.clear();
    }

    /**
     * true installs the select listeners and binds the title to the product name. false installs
     * the setting listeners and a fixed title.
     */
    final void changeMode(boolean selectModeAsBoolean) {
        if (selectModeAsBoolean) {
            changeToSelectMode();
        } else {
            changeToSettingMode();
        }
    }

    /**
     * The title follows productName, and this subscription goes into disposables so it ends at
     * onStop with the rest. The casts rely on setupViews having given every adapter an
     * AttributeItemBinder.
     */
    private void changeToSelectMode() {
        disposables.add(vm.productName.subscribe(RxTextView.text(titleBar.backButton.titleText)));
        ((AttributeItemBinder) addonAdapter.getViewBinder()).setListener(new AddonSelectListener(this));
        ((AttributeItemBinder) tasteAdapter.getViewBinder()).setListener(new TasteSelectListener(this));
        ((AttributeItemBinder) discountAdapter.getViewBinder()).setListener(new DiscountSelectListener(this));
    }

    /**
     * Each binder holds only one listener, so setting these replaces any select listener set
     * earlier.
     */
    private void changeToSettingMode() {
        titleBar.backButton.titleText.setText("属性");
        ((AttributeItemBinder) addonAdapter.getViewBinder()).setListener(new AddonSettingListener(this));
        ((AttributeItemBinder) tasteAdapter.getViewBinder()).setListener(new TasteSettingListener(this));
        ((AttributeItemBinder) discountAdapter.getViewBinder()).setListener(new DiscountSettingListener(this));
    }

    /**
     * Select mode is chosen only when the intent carries KEY_SELECT_MODE as true, which every
     * argument-taking getStarter overload does. getStarter(Context) sets no extras, so it opens
     * setting mode with no product name, no type id and no selection.
     */
    private AttributeViewModel createViewModel() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_SELECT_MODE, false)) {
            String productName = intent.getStringExtra(KEY_PRODUCT_NAME);
            // A missing type id becomes -1. That is still a non-null relay value, so
            // loadAllAttributes would then query by type -1 instead of querying all attributes.
            long productTypeId = intent.getLongExtra(KEY_PRODUCT_TYPE_ID, -1);
            // The cast is unchecked because the extra comes back as a Serializable. The model
            // hands this map straight to a relay, and RxRelay rejects null values, so select mode
            // needs this extra to be present.
            @SuppressWarnings("unchecked")
            HashMap<Long, Integer> initialSelection = (HashMap<Long, Integer>) intent.getSerializableExtra(KEY_ATTRIBUTE_SELECTION);
            return new AttributeViewModel(new AttributeDao(getActivity()), productName, productTypeId, initialSelection);
        } else {
            return new AttributeViewModel(new AttributeDao(getActivity()));
        }
    }

    /**
     * Sets the fixed texts and click handlers, then gives each grid its own ItemStore. All three
     * stores share the item layout and the binder type. Each gets its own binder instance, so
     * changeMode can set a listener per section, and each store gets a different function as its
     * second argument.
     */
    private void setupViews() {
        titleBar.backButton.titleText.setText(R.string.pos_product_attribute_rule);
        titleBar.backButton.root.setOnClickListener(new ProductAttributeBackListener(this));

        content.tvNoData.setText(getString(R.string.pos_product_attribute_no_data));

        content.bottomLayout.tvClear.setText("清空选择");
        content.bottomLayout.tvClear.setOnClickListener(new ClearSelectionClickListener(this));

        content.bottomLayout.tvCancel.setText(R.string.cancelButton);
        content.bottomLayout.tvCancel.setOnClickListener(new CancelResultClickListener(this));

        content.bottomLayout.confirmButton.setText(R.string.pos_confirm);
        content.bottomLayout.confirmButton.setOnClickListener(new AttributeConfirmClickListener(this));

        content.dataLayout.addonLayout.addonLabel.setText(R.string.attribute_addon_name); // 加料
        content.dataLayout.layoutDiscount.discountLabel.setText(R.string.attribute_promotion_name); //优惠
        content.dataLayout.tasteLayout.tasteLabel.setText(R.string.attribute_taste_name); //口味

        addonAdapter = new ItemStore<>(R.layout.item_selectable_attribute, new AttributeIdFunction(this), new AttributeItemBinder());
        content.dataLayout.addonLayout.addonGrid.setAdapter(addonAdapter);

        tasteAdapter = new ItemStore<>(R.layout.item_selectable_attribute, new AttributeKeyFunction(this), new AttributeItemBinder());
        content.dataLayout.tasteLayout.tasteGrid.setAdapter(tasteAdapter);

        discountAdapter = new ItemStore<>(R.layout.item_selectable_attribute, new AttributeIdLookup(this), new AttributeItemBinder());
        content.dataLayout.layoutDiscount.discountGrid.setAdapter(discountAdapter);
    }

    /**
     * Starts one background query. Its rows reach the model's three raw lists asynchronously.
     */
    private void initValues() {
        vm.loadAllAttributes();
    }

    /**
     * The three item streams are converted into AttributeItem lists and delivered on the main
     * thread to their adapters. The flag passed to attrsToItemModels is true only for the addon
     * section.
     */
    private void subscribe(AttributeViewModel vm) {
        // RxView.visibility maps true to VISIBLE and false to GONE, so the bottom bar with clear,
        // cancel and confirm appears only in select mode.
        disposables.add(vm.enableSelectMode.subscribe(RxView.visibility(content.bottomLayout.root)));
        disposables.add(vm.addonItems.map(attrsToItemModels(true/* 加料 */)).observeOn(AndroidSchedulers.mainThread()).subscribe(addonAdapter));
        disposables.add(vm.tasteItems.map(attrsToItemModels(false/* 口味 */)).observeOn(AndroidSchedulers.mainThread()).subscribe(tasteAdapter));
        disposables.add(vm.discountItems.map(attrsToItemModels(false/* 优惠 */)).observeOn(AndroidSchedulers.mainThread()).subscribe(discountAdapter));

        // A BehaviorRelay replays its latest value, so the consumer receives the current mode as
        // soon as this binding is made, on the main thread.
        disposables.add(vm.enableSelectMode.observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductAttributeModeConsumer(this)));

        // 属性数量为0时隐藏
        disposables.add(vm.addonVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(content.dataLayout.addonLayout.root)));
        // Like the addon section, each section root follows its own flag. The flags default to
        // false, so a section stays hidden until a non-empty list arrives.
        disposables.add(vm.tasteVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(content.dataLayout.tasteLayout.root)));
        disposables.add(vm.discountVisible.observeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(content.dataLayout.layoutDiscount.root)));

        // 动态调整三个区域布局的显示
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new BottomVisibilityCombiner(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(content.dataLayout.root)));

        // 影响三个区域的权重
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeSpecialFloatMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(layoutWeight(content.dataLayout.addonLayout.root)));
        // The taste and discount weights are computed from all three flags, like the addon weight
        // above. combineLatest emits as soon as it is subscribed, because every flag relay has a
        // default value, and emits again whenever any flag changes.
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeTwoFlagFloatMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(layoutWeight(content.dataLayout.tasteLayout.root)));
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeFlagFloatMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(layoutWeight(content.dataLayout.layoutDiscount.root)));

        // Column counts come from the same three flags, so a change in any one section's
        // visibility recomputes all three grids' column counts.
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeFlagIntegerMapperX(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(numColumn(content.dataLayout.addonLayout.addonGrid)));
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeFlagIntegerMapperY(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(numColumn(content.dataLayout.tasteLayout.tasteGrid)));
        disposables.add(Observable.combineLatest(vm.addonVisible, vm.tasteVisible, vm.discountVisible, new ProductAttributeFlagIntegerMapperZ(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(numColumn(content.dataLayout.layoutDiscount.discountGrid)));
    }

    /**
     * Opens the edit dialog filled from this row's entity, with numeric fields turned into strings
     * by string concatenation. The dialog reports back through AttributeEditListener.
     */
    final void showAttributeEditDialog(AttributeRow attribute) {
        AttributeEditDialog dialog = new AttributeEditDialog(getActivity());
        dialog.setCallback(new AttributeEditListener(this));
        dialog.show(
                attribute.getEntity().id + "",
                attribute.getEntity().name,
                attribute.getEntity().typeID + "",
                attribute.getEntity().value + "",
                attribute.getEntity().attributeText,
                attribute.getEntity().note
        );
    }

    private Function<AttributeRow, AttributeViewModel.AttributeItem> toAdapterModel(boolean apply_to_all) {
        return new AttributeToItemMapper(this, apply_to_all);
    }

    /**
     * Builds the mapper that turns a list of rows into the adapter's item list. The flag is passed
     * to AttributeListToItemsMapper unchanged.
     */
    private Function<List<AttributeRow>, ArrayList<AttributeViewModel.AttributeItem>> attrsToItemModels(boolean apply_to_all) {
        return new AttributeListToItemsMapper(this, apply_to_all);
    }

    /**
     * Each call makes a new consumer bound to one layout, so each of the three weight streams
     * drives only its own section.
     */
    private Consumer<Float> layoutWeight(LinearLayout layout) {
        return new LayoutWeightConsumer(this, layout);
    }

    /**
     * Like layoutWeight, this gives each grid its own consumer for its column count.
     */
    private Consumer<Integer> numColumn(GridView addonGrid) {
        return new ColumnCountConsumer(this, addonGrid);
    }

    /**
     * Raw ProductAddon lists go into the three subjects, and init maps them into AttributeRow
     * lists and visibility flags. Loads run on the io scheduler and results are handled on the
     * computation scheduler, so view-side consumers switch to the main thread themselves, as
     * subscribe does.
     */
    static class AttributeViewModel {
        private final AttributeDao modelSource;
        /**
         * Maps attribute id to quantity. Both constructors seed it with a map, so getValue()
         * starts non-null. removeSelection edits the current map in place, while clearSelection
         * swaps in a new one.
         */
        final BehaviorRelay<HashMap<Long/* attributeId */, Integer/* qty */>> selectionRelay;
        final ListSubject<ProductAddon> addonSubject = ListSubject.create();
        final ListSubject<ProductAddon> tasteSubject = ListSubject.create();
        final ListSubject<ProductAddon> discountSubject = ListSubject.create();

        /**
         * productName and productTypeId hold values only in select mode. In setting mode
         * getValue() returns null, which makes the loaders query without a type filter.
         */
        final BehaviorRelay<String> productName;
        final BehaviorRelay<Long> productTypeId;
        final BehaviorRelay<Boolean> enableSelectMode;
        /**
         * Each flag starts false and becomes true once its section's raw list is non-empty; init
         * wires this.
         */
        final BehaviorRelay<Boolean> addonVisible = BehaviorRelay.createDefault(Boolean.FALSE);
        final BehaviorRelay<Boolean> tasteVisible = BehaviorRelay.createDefault(Boolean.FALSE);
        final BehaviorRelay<Boolean> discountVisible = BehaviorRelay.createDefault(Boolean.FALSE);
        final PublishRelay<String> pendingName = PublishRelay.create();
        ConcurrentHashMap<Long, Disposable> pendingRequests = new ConcurrentHashMap<>();

        /**
         * Row lists derived in init from the raw subjects. These are what subscribe renders.
         */
        final ListSubject<AttributeRow> addonItems = ListSubject.create();
        final ListSubject<AttributeRow> tasteItems = ListSubject.create();
        final ListSubject<AttributeRow> discountItems = ListSubject.create();

        /**
         * Setting mode: no product, an empty selection, and select mode off.
         */
        AttributeViewModel(AttributeDao modelSource) {
            this.modelSource = modelSource;
            this.productName = BehaviorRelay.create();
            this.productTypeId = BehaviorRelay.create();
            this.selectionRelay = BehaviorRelay.createDefault(new HashMap<Long, Integer>());
            this.enableSelectMode = BehaviorRelay.createDefault(Boolean.FALSE);
            this.init();
        }

        /**
         * Select mode: the product name and type id are pushed into their relays so the loaders
         * filter by type.
         */
        AttributeViewModel(AttributeDao modelSource,
                           String productName,
                           long productTypeId,
                           HashMap<Long/* attributeId */, Integer/* qty */> initialSelection) {
            this.modelSource = modelSource;
            this.productName = BehaviorRelay.create();
            this.productTypeId = BehaviorRelay.create();
            this.selectionRelay = BehaviorRelay.createDefault(new HashMap<Long, Integer>());
            this.enableSelectMode = BehaviorRelay.createDefault(Boolean.TRUE);
            this.productName.accept(productName);
            this.productTypeId.accept(productTypeId);
            // Replaces the seeded empty map with the caller's map, which is the object
            // removeSelection later edits in place.
            this.selectionRelay.accept(initialSelection);
            this.init();
        }

        /**
         * Instance field initialisers run before the constructor body, so this field, errorHandler
         * and resultConsumer are already set when the constructors call init.
         */
        BiFunction<List<ProductAddon>, HashMap<Long, Integer>, ArrayList<AttributeRow>> itemCombiner = new AttributeCombiner(this);

        /**
         * Builds the model's pipelines once per instance. Raw lists become row lists, selection
         * changes go to SelectionListener, row additions and removals get per-row subscribers, and
         * non-emptiness drives the three visibility flags.
         */
        private void init() {
            addonSubject.map(new AddonRowsMapper(this)).subscribe(addonItems);

            tasteSubject.map(new TasteRowsMapper(this)).subscribe(tasteItems);

            discountSubject.map(new DiscountRowsMapper(this)).subscribe(discountItems);

            selectionRelay.subscribe(new SelectionListener(this));

            bindItems(addonItems);
            bindItems(tasteItems);
            bindItems(discountItems);

            // isEmpty and then negate means an empty list yields false, which hides the section.
            // For example, a list of 3 addons gives isEmpty false, which negates to true.
            addonSubject.observeOn(Schedulers.computation()).map(Functions.isEmpty()).map(Functions.negate()).subscribe(addonVisible);
            tasteSubject.observeOn(Schedulers.computation()).map(Functions.isEmpty()).map(Functions.negate()).subscribe(tasteVisible);
            discountSubject.observeOn(Schedulers.computation()).map(Functions.isEmpty()).map(Functions.negate()).subscribe(discountVisible);
        }

        private Consumer<Throwable> errorHandler = new LoadErrorConsumer(this);

        private Function<AttributeGroupRequest.Response, ArrayList<ProductAddon>> resultConsumer = new ResponseToAddonsMapper(this);

        /**
         * Queries group 0 only, narrowed to the product type when one is set, and replaces the
         * addon list with the converted response. A failure goes to errorHandler.
         */
        void loadAddonAttributes() {
            final UseCase<AttributeGroupRequest.IdList, AttributeGroupRequest.ResponseValues> request
                    = new AttributeGroupRequest(modelSource);

            (productTypeId.getValue() != null
                    ? request.execute(AttributeGroupRequest.IdList.byTypeAndGroups(Collections.singleton(productTypeId.getValue()), Collections.singleton(0L)))
                    : request.execute(AttributeGroupRequest.IdList.byGroups(Collections.singleton(0L))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(resultConsumer)
                    .subscribe(addonSubject, errorHandler);
        }

        /**
         * One query covers every group, narrowed by type when one is set. Each row is routed by
         * AddonFilter, TasteFilter and DiscountFilter into the matching raw list. toList emits
         * only when the upstream completes, so each subject gets one whole list per load, and a
         * failed load reaches errorHandler once per filter.
         */
        void loadAllAttributes() {
            final UseCase<AttributeGroupRequest.IdList, AttributeGroupRequest.ResponseValues> request
                    = new AttributeGroupRequest(modelSource);

            // shared by the three filters below; emits once connect() is called
            final ConnectableObservable published = (productTypeId.getValue() != null
                    ? request.execute(AttributeGroupRequest.IdList.byType(Collections.singleton(productTypeId.getValue())))
                    : request.execute(AttributeGroupRequest.IdList.all()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .flatMap(new AttributeQueryFunction(this))
                    .publish();

            // A row that matches no filter is dropped. A row that matches several filters appears
            // in each of those lists.
            published.filter(new AddonFilter(this)).toList().subscribe(addonSubject, errorHandler);//加料
            published.filter(new TasteFilter(this)).toList().subscribe(tasteSubject, errorHandler);//口味
            published.filter(new DiscountFilter(this)).toList().subscribe(discountSubject, errorHandler);//优惠
            // Starts the shared upstream only after all three filters are attached. Connecting
            // earlier could let rows pass before a filter subscribed.
            published.connect();
        }

        /**
         * Queries groups 3, 1 and 2, narrowed by type when one is set, and puts the converted
         * result into discountSubject.
         */
        void loadTasteAttributes() {
            final UseCase<AttributeGroupRequest.IdList, AttributeGroupRequest.ResponseValues> request
                    = new AttributeGroupRequest(modelSource);
            List<Long> idList = Arrays.asList(3L, 1L, 2L);
            (productTypeId.getValue() != null
                    ? request.execute(AttributeGroupRequest.IdList.byTypeAndGroups(Collections.singleton(productTypeId.getValue()), idList))
                    : request.execute(AttributeGroupRequest.IdList.byGroups(idList)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(resultConsumer)
                    .subscribe(discountSubject, errorHandler);
        }

        /**
         * Queries group 4, narrowed by type when one is set, and puts the converted result into
         * tasteSubject.
         */
        void loadDiscountAttributes() {
            final UseCase<AttributeGroupRequest.IdList, AttributeGroupRequest.ResponseValues> request
                    = new AttributeGroupRequest(modelSource);

            (productTypeId.getValue() != null
                    ? request.execute(AttributeGroupRequest.IdList.byTypeAndGroups(Collections.singleton(productTypeId.getValue()), Collections.singletonList(4L)))
                    : request.execute(AttributeGroupRequest.IdList.byGroups(Collections.singleton(4L))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(resultConsumer)
                    .subscribe(tasteSubject, errorHandler);
        }

        /**
         * Re-emits the same, now edited, map only when an entry was actually removed. For example,
         * with {5=2, 9=1}, removeSelection(5) emits {9=1}, while removeSelection(7) emits nothing.
         */
        void removeSelection(long attributeId) {
            HashMap<Long, Integer> selectMap = selectionRelay.getValue();
            if (selectMap.remove(attributeId) != null) {
                selectionRelay.accept(selectMap);
            }
        }

        /**
         * Emits a fresh empty map only when the current map has entries, so clearing an already
         * empty selection causes no emission. The old map object is left as it was.
         */
        void clearSelection() {
            if (selectionRelay.getValue() != null) {
                if (selectionRelay.getValue().size() != 0) {
                    selectionRelay.accept(new HashMap<Long, Integer>());
                }
            }
        }

        /**
         * Called once for each row list. Rows entering and leaving the list are handed to per-row
         * subscribers on the computation scheduler.
         */
        private void bindItems(ListSubject<AttributeRow> items) {
            items.added().observeOn(Schedulers.computation()).subscribe(new AttributeSubscriber(this));
            items.removed().observeOn(Schedulers.computation()).subscribe(new AttributeRemoveSubscriber(this));
        }

        /**
         * Adapter item that pairs a row with its own checked relay. The constructor seeds the
         * relay, so combineLatest in bind always has a checked value to start from.
         */
        static class AttributeItem {
            AttributeRow attribute;
            BehaviorRelay<Boolean> checked = BehaviorRelay.create();

            public AttributeItem(AttributeRow attribute, boolean checked) {
                this.attribute = attribute;
                this.checked.accept(checked);
            }

            @Override
            public String toString() {
                return attribute.toString();
            }
        }
    }

    /**
     * Looks up a cell's views by id. The inflated root and the layout_select view must be
     * LinearLayouts, or the casts throw ClassCastException.
     */
    private static final class AttributeItemViews {
        LinearLayout root;
        SelectViews selectLayout;
        TextView selectValue;
        TextView valueText;
        TextView tvName;

        AttributeItemViews(View view) {
            root = (LinearLayout) view;
            selectLayout = new SelectViews(view.findViewById(R.id.layout_select));
            selectValue = (TextView) view.findViewById(R.id.tv_select_value);
            valueText = (TextView) view.findViewById(R.id.tv_value);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }

        static final class SelectViews {
            LinearLayout root;
            ImageView plusButton;
            ImageView minusButton;

            SelectViews(View view) {
                root = (LinearLayout) view;
                plusButton = (ImageView) view.findViewById(R.id.btn_plus);
                minusButton = (ImageView) view.findViewById(R.id.btn_minus);
            }
        }
    }

    /**
     * One binder per grid. Its listener is null until changeMode sets it, and each call to
     * setListener replaces the previous listener.
     */
    static class AttributeItemBinder implements ItemStore.ItemViewBinder<AttributeViewModel.AttributeItem> {

        AttributeItemListener onClickListener = null;

        public void setListener(AttributeItemListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public Disposable bind(ItemStore<AttributeViewModel.AttributeItem> listSubject, int position, @NonNull View holder, View container) {
            AttributeViewModel.AttributeItem item = listSubject.getItem(position);
            AttributeItemViews views = new AttributeItemViews(holder);

            CompositeDisposable subscriptions = new CompositeDisposable();

            //规格数量
            subscriptions.add(item.attribute.qty.map(new QuantityFormatter(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(RxTextView.text(views.selectValue)));

            //规格名称
            subscriptions.add(item.attribute.name.observeOn(AndroidSchedulers.mainThread()).subscribe(RxTextView.text(views.tvName)));

            //规格值
            subscriptions.add(Observable.combineLatest(item.attribute.value, item.attribute.valueType, new ValueTextCombiner(this)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(RxTextView.text(views.valueText)));
            //规格数量选择器的显示：
            subscriptions.add(item.attribute.qty.map(new QuantityVisibilityFunction(this)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(views.selectValue, View.INVISIBLE)));

            // The select control hides with INVISIBLE rather than GONE, so the cell keeps its
            // size. Whether it shows depends on both the checked state and the quantity, and it is
            // re-evaluated when either changes.
            subscriptions.add(
                    Observable.combineLatest(
                            item.checked,
                            item.attribute.qty,
                            new SelectVisibilityCombiner(this)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(RxView.visibility(views.selectLayout.root, View.INVISIBLE))
            );

            // The cell, plus and minus clicks each go to a listener object created with this item,
            // so the handlers act on the item bound here.
            subscriptions.add(RxView.clicks(views.root).subscribe(new ItemClickListener(this, item)));

            subscriptions.add(RxView.clicks(views.selectLayout.plusButton).subscribe(new PlusClickListener(this, item)));

            subscriptions.add(RxView.clicks(views.selectLayout.minusButton).subscribe(new MinusClickListener(this, item)));

            return subscriptions;
        }

        /**
         * Implemented by the select and setting listener classes that changeMode installs, one per
         * section binder.
         */
        interface AttributeItemListener {
            void onItemSelected(AttributeViewModel.AttributeItem item);

            void onItemDeselected(AttributeViewModel.AttributeItem item);

            void onItemEdit(AttributeViewModel.AttributeItem item);
        }
    }

    private static final class ContentViews {
        RelativeLayout root;
        BottomViews bottomLayout;
        TextView tvNoData;
        DataViews dataLayout;

        ContentViews(View rootView) {
            root = (RelativeLayout) rootView;
            bottomLayout = new BottomViews(rootView.findViewById(R.id.layout_bottom));
            tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
            dataLayout = new DataViews(rootView.findViewById(R.id.layout_data));
        }

        /**
         * Inflates the layout without a parent, then makes the result the window's content view.
         */
        static ContentViews bind(Window window) {
            ContentViews v = inflate(LayoutInflater.from(window.getContext()));
            window.setContentView(v.root);
            return v;
        }

        static ContentViews inflate(LayoutInflater inflater) {
            View rootView = inflater.inflate(R.layout.pos_product_attribute_rule, null);
            return new ContentViews(rootView);
        }

        static final class BottomViews {
            RelativeLayout root;
            TextView tvClear;
            TextView confirmButton;
            TextView applyToAllButton;
            TextView tvCancel;

            BottomViews(View view) {
                root = (RelativeLayout) view;
                tvClear = (TextView) view.findViewById(R.id.tv_clear);
                confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
                applyToAllButton = (TextView) view.findViewById(R.id.tv_apply_to_all);
                tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            }
        }

        static final class DataViews {
            LinearLayout root;
            AddonViews addonLayout;
            TasteViews tasteLayout;
            DiscountViews layoutDiscount;

            DataViews(View view) {
                root = (LinearLayout) view;
                addonLayout = new AddonViews(view.findViewById(R.id.layout_addon));
                tasteLayout = new TasteViews(view.findViewById(R.id.layout_taste));
                layoutDiscount = new DiscountViews(view.findViewById(R.id.layout_discount));
            }

            static final class DiscountViews {
                LinearLayout root;
                TextView discountLabel;
                GridView discountGrid;

                DiscountViews(View view) {
                    root = (LinearLayout) view;
                    discountLabel = (TextView) view.findViewById(R.id.tv_discount_label);
                    discountGrid = (GridView) view.findViewById(R.id.gv_discount);
                }
            }

            static final class TasteViews {
                LinearLayout root;
                TextView tasteLabel;
                GridView tasteGrid;

                TasteViews(View view) {
                    root = (LinearLayout) view;
                    tasteLabel = (TextView) view.findViewById(R.id.tv_taste_label);
                    tasteGrid = (GridView) view.findViewById(R.id.gv_taste);
                }
            }

            static final class AddonViews {
                LinearLayout root;
                TextView addonLabel;
                GridView addonGrid;

                AddonViews(View view) {
                    root = (LinearLayout) view;
                    addonLabel = (TextView) view.findViewById(R.id.tv_addon_label);
                    addonGrid = (GridView) view.findViewById(R.id.gv_addon);
                }
            }
        }
    }

    /**
     * Turns the chosen addons into an id-to-quantity map. If two addons share an id, the later one
     * in iteration order wins; for example, id 7 with qty 1 and then qty 3 gives {7=3}.
     */
    public static Intent getStarter(Context context, String productName, long productTypeId,
                                    Collection<ProductAddon> initialSelection) {
        final HashMap<Long, Integer> selectMap = new HashMap<>();
        for (ProductAddon addon : initialSelection) {
            selectMap.put(addon.id, addon.qty);
        }
        return getStarter(context, productName, productTypeId, selectMap);
    }

    /**
     * Always sets select mode. The map is stored as a Serializable extra, which createViewModel
     * reads back.
     */
    public static Intent getStarter(Context context, String productName, long productTypeId,
                                    HashMap<Long, Integer> initialSelection) {
        Intent starter = new Intent(context, ProductAttributeActivity.class);
        starter.putExtra(KEY_SELECT_MODE, true);
        starter.putExtra(KEY_PRODUCT_NAME, productName);
        starter.putExtra(KEY_PRODUCT_TYPE_ID, productTypeId);
        starter.putExtra(KEY_ATTRIBUTE_SELECTION, initialSelection);
        return starter;
    }

    /**
     * Select mode with nothing preselected.
     */
    public static Intent getStarter(Context context, String productName, long productTypeId) {
        return getStarter(context, productName, productTypeId, new HashMap<Long, Integer>());
    }

    /**
     * Sets no extras, so createViewModel builds the setting-mode model.
     */
    public static Intent getStarter(Context context) {
        return new Intent(context, ProductAttributeActivity.class);
    }
}
