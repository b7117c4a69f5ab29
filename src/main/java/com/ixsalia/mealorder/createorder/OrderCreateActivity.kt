/*
 * Hosts the dish picker: a single-choice type list on the left and a product list on the right,
 * which pass taps and quantity changes to DishSelectionPresenterImpl. The presenter answers
 * through the CreateOrderView methods, which fill the adapters, set the totals and title, open the
 * product or meal-set dialogs and leave for OrderConfirmActivity. The lateinit ui and adapters are
 * used by listeners and view methods, so onCreate builds them before it creates and starts the
 * presenter. The search page is started for a result, and a picked product is handed back to the
 * presenter.
 */
package com.ixsalia.mealorder.createorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.ui.util.onClick
import com.ixsalia.entity.CartItem
import com.ixsalia.mealorder.editorder.OrderConfirmActivity
import com.ixsalia.mealorder.search.ProductSearchActivity
import com.ixsalia.mobileopentable.SettlementProductTypeEntity
import com.ixsalia.mobileopentable.layout.ActivityLayoutHolder
import com.ixsalia.mobileopentable.order.OrderProductAdapter
import com.ixsalia.mobileopentable.order.SettlementTypeAdapter
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.product.models.ComboProduct
import com.ixsalia.product.models.Product
import com.ixsalia.tableorder.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.ProgressButton
import com.ixsalia.util.DensityUtils
import com.ixsalia.util.OrderItemQuantity
import com.ixsalia.util.logger.PrettyLogger
import kotlin.concurrent.thread

/**
 * Sipariş için ürün seçme ekranı
 */
class OrderCreateActivity : ActivityRoot(), CreateOrderView {

    companion object {
        private val TAG: String = OrderCreateActivity::class.java.simpleName

        /**
         * Inflates R.layout.order_list through ActivityLayoutHolder and looks up each view once;
         * the title text and right button ids come from other modules' R classes.
         */
        class OrderCreateUi(activity: Activity) : ActivityLayoutHolder(activity, R.layout.order_list) {
            val tvTitle = root.findViewById<TextView>(com.ixsalia.eleme.R.id.ui_titlebar_txt)
            val titleRightButton = root.findViewById<Button>(com.ixsalia.opentable.R.id.ui_titlebar_txt_right)
            val titleLeftView = root.findViewById<View>(R.id.ui_titlebar_left)
            val typeListView = root.findViewById<ListView>(R.id.type_body)
            val productListView = root.findViewById<ListView>(R.id.order_product_list)
            val tvTotalPrice = root.findViewById<TextView>(R.id.tvTotalPrice)
            val tvTotalQuantity = root.findViewById<TextView>(R.id.tvTotalQuantity)
            val leftActionButton = root.findViewById<ProgressButton>(R.id.btnActionLeft)
            val btnSubmit = root.findViewById<ProgressButton>(R.id.btnActionRight)
        }
    }

    /**
     * Used only by onActivityResult to log results it ignores.
     */
    private val logger = PrettyLogger(OrderCreateActivity::class.java.simpleName)

    /**
     * All four are assigned in onCreate: ui first, both adapters inside setListenerAndConf, then
     * presenter.
     */
    private lateinit var ui: OrderCreateUi
    private lateinit var productAdapter: OrderProductAdapter
    private lateinit var typeAdapter: SettlementTypeAdapter
    private lateinit var presenter: DishSelectionPresenterImpl


    private fun navigateToSearchPage() {
        // Request code 0 must match the branch in onActivityResult that forwards the picked
        // product.
        startActivityForResult(Intent(activity, ProductSearchActivity::class.java), 0)
    }

    /**
     * Wires the title bar, both lists and the submit button; it reads ui, so it must run after ui
     * is assigned.
     */
    private fun setListenerAndConf(): ProgressButton {
        //Sol eylem düğmesini gizle
        ui.leftActionButton.visibility = View.INVISIBLE

        //Üst sol köşedeki geri düğmesine tıklayarak mevcut sayfadan çıkın
        ui.titleLeftView.onClick { dummyViw->
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        //Arama düğmesi
        ui.titleRightButton.let { view ->
            val searchDrawable = ((view.resources.getDrawable(R.drawable.order_create_ic_search)) as BitmapDrawable).bitmap
            val iconDimen = DensityUtils.dpToPx(17.5F, view.resources)
            view.setCompoundDrawablesWithIntrinsicBounds(
                //Uygulama kaynağından bir çizilebilir kopyalayın
                BitmapDrawable(view.resources, Bitmap.createScaledBitmap(searchDrawable, iconDimen, iconDimen, true)),
                null, null, null
            )
            view.compoundDrawablePadding = DensityUtils.dpToPx(5F, view.resources)
            view.visibility = View.VISIBLE
            view.setText(R.string.meal_order_search)
            view.onClick { this.navigateToSearchPage() }
        }

        //Sol taraftaki kategori listesi, tekil seçim modunda
        typeAdapter = SettlementTypeAdapter().also { adapter->
            ui.typeListView.run {
                // Single choice keeps checkedItemPosition pointing at the current type, which
                // later becomes typePosition for addProduct, addMealset and addExistingProduct.
                choiceMode = ListView.CHOICE_MODE_SINGLE
                setAdapter(adapter)
                // The row is checked before the presenter is told, so any add that follows already
                // reads the new type position.
                setOnItemClickListener { parent, view, position, id ->
                    setItemChecked(position, true)
                    presenter.onTypeClick(position)
                }
                //İlk kategoriyi varsayılan olarak ayarla
                setItemChecked(0, true)
            }
        }

        //Sağ taraftaki ürün listesi
        productAdapter = OrderProductAdapter().also { adapter->
            //UI öğelerinin ayarlanması
            ui.productListView.run {
                //Tekil seçim modu olarak ayarlanmış
                choiceMode = ListView.CHOICE_MODE_SINGLE
                setAdapter(adapter)
            }
            // A quantity change from the adapter is sent to addProduct with the type that is
            // checked at that moment.
            adapter.setQuantityListener(object : OrderProductAdapter.QuantityListener {
                override fun onQuantityChanged(quantity: Double, changedItem: Product) {
                    this@OrderCreateActivity.presenter.addProduct(changedItem, quantity, ui.typeListView.checkedItemPosition)
                }
            })
            // A tap on a product row is passed to the presenter as an index into the adapter's
            // data.
            adapter.setPositionListener(object : OrderProductAdapter.PositionListener {
                override fun onPositionClick(position: Int) {
                    this@OrderCreateActivity.presenter.onProductClick(position)
                }
            })
        }

        //Onay düğmesi
        ui.btnSubmit.also { btn->
            btn.textView.setText(com.ixsalia.opentable.R.string.chose)
            btn.onClick { presenter.confirmSelection() }
        }
        return ui.btnSubmit
    }

    override fun backToConfirmPage(price: String, quantity: String, selectedProducts: List<CartItem>) {
        //Seçilen ürünleri setResult ile onay sayfasına geri döndür
        val resultData = Intent(activity, OrderConfirmActivity::class.java)
        //Toplam tutar
        resultData.putExtra("sTotalAmount", price.toDouble())
        //Seçilen toplam sipariş sayısı
        resultData.putExtra("sTotalQty", quantity.toDouble())
        // Copying into java.util.ArrayList makes the list Serializable, so putExtra accepts it.
        resultData.putExtra("selectedProducts", java.util.ArrayList(selectedProducts))
        setResult(1, resultData)
    }

    override fun displayProducts(adapterProducts: List<Product>, adapterProductQuantities: List<OrderItemQuantity>) {
        productAdapter.updateData(adapterProducts, adapterProductQuantities)
    }

    override fun displayTypes(types: List<SettlementProductTypeEntity>) {
        typeAdapter.setData(types)
    }

    /**
     * Uses the same extra keys as backToConfirmPage and adds the table and people count. It starts
     * a new OrderConfirmActivity and leaves this screen on the back stack.
     */
    override fun navigateToConfirmPage(price: String, quantity: String, selectedProducts: List<CartItem>, table: TableEntity, numberOfPeople: Int) {
        val checkActivity = Intent(activity, OrderConfirmActivity::class.java)
        checkActivity.putExtra("sTotalAmount", price.toDouble()) //Toplam tutar
        checkActivity.putExtra("sTotalQty", quantity.toDouble()) //Seçilen toplam sipariş sayısı
        checkActivity.putExtra("selectedProducts", ArrayList(selectedProducts))
        checkActivity.putExtra("tableEntity", table)
        checkActivity.putExtra("actualPerson", numberOfPeople)
        startActivity(checkActivity)
    }

    /**
     * Only RESULT_OK with non-null data and request code 0 reaches the presenter; a cancelled
     * search or any other code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fun enter() = logger.log("Unexpected entrance")
        if (resultCode != Activity.RESULT_OK || data == null) {
            enter()
            return
        }
        when(requestCode) {
            0->presenter.onProductPicked(data)
            else->enter()
        }
    }

    /**
     * Order matters: the views and adapters must exist before presenter.init, because the
     * presenter updates the screen through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = OrderCreateUi(this)
        setListenerAndConf()
        presenter = DishSelectionPresenterImpl(this)
        presenter.init(intent)
    }

    override fun refreshProducts() {
        productAdapter.notifyDataSetChanged()
    }

    override fun refreshTypes() {
        typeAdapter.notifyDataSetChanged()
    }

    /**
     * Moves both lists to a given type and product.
     */
    override fun scrollTypeAndProduct(typeIdx: Int, productIdx: Int) {
        ui.typeListView.setSelection(typeIdx)
        // Passes a freshly built row view so the item click listener runs as if tapped: it checks
        // the row and calls presenter.onTypeClick.
        ui.typeListView.performItemClick(typeAdapter.getView(typeIdx, null, ui.typeListView), typeIdx,
            typeAdapter.getItemId(typeIdx))
        // The 100 ms wait runs on a worker thread so the UI thread never sleeps; the product click
        // itself runs back on the UI thread.
        thread {
            Thread.sleep(100)
            runOnUiThread {
                presenter
                    .onProductClick(productIdx)
            }
        }
    }

    override fun setPrice(price: String) {
        ui.tvTotalPrice.text = price
    }

    override fun setQuantity(quantity: String) {
        ui.tvTotalQuantity.text = quantity
    }

    override fun setSubmitBtnEnable(isEnable: Boolean) {
        ui.btnSubmit.isEnabled = isEnable
    }

    override fun setTitleText(res: Int) {
        ui.tvTitle.setText(res)
    }

    /**
     * Confirmed child items go to addMealset with the type that is checked when the dialog is
     * confirmed, not when it opened.
     */
    override fun showMealsetDialog(mealSet: ComboProduct) {
        val dialog = MealSetDialog(activity, mealSet, com.ixsalia.opentable.R.style.Transparent, object : MealSetDialog.OnMealSetConfirmListener {
            override fun onConfirm(childProducts: List<CartItem>) {
                presenter.addMealset(childProducts, ui.typeListView.checkedItemPosition)
            }
        })
        // The window is widened to MATCH_PARENT before show; window!! throws if the dialog has no
        // window.
        val lp = dialog.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        dialog.show()
    }

    /**
     * Same width setup as the meal-set dialog, plus an enter/exit animation; the callback is set
     * before show so no confirm is missed.
     */
    override fun showProductDialog(product: Product) {
        val target = ProductSelectDialog(activity, product)
        val lp = target.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        target.window!!.attributes = lp
        target.window!!.setWindowAnimations(com.ixsalia.opentable.R.style.dialogWindowAnim)
        target.setCallback(object : ProductSelectDialog.OnProductConfirmListener {
            override fun onConfirm(posProduct: CartItem) {
                presenter.addExistingProduct(posProduct, ui.typeListView.checkedItemPosition)
            }
        })
        target.show()
    }
}
