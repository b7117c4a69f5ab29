/*
 * Drives the dish selection screen: it reads the cart and running totals from the start intent,
 * shows product types and the products of the chosen type, and pushes every change back to the
 * view. The cart list, the total quantity and price strings, the per-type counts and the
 * per-product counts are shared state that each add method updates together before refreshing the
 * view. init must run first, because it fills the lateinit fields that every other method reads.
 * confirmSelection ends the flow by passing the non-empty cart lines on and finishing the screen.
 */
package com.ixsalia.mealorder.createorder

import android.content.Intent
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.CartItem
import com.ixsalia.mobileopentable.SettlementProductTypeEntity
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.product.models.ComboProduct
import com.ixsalia.product.models.DiscountDao
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.product.models.Product
import com.ixsalia.product.pricing.AttributePriceRuleSet
import com.ixsalia.product.pricing.ProductBuilder
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.OrderItemQuantity
import com.ixsalia.util.ProductSortHelper

/**
 * 点餐页面 presenter
 */
class DishSelectionPresenterImpl(
    private val view: CreateOrderView
) : DishSelectionPresenter {
    /**
     * Built once with default request values and handed to every new CartItem that addProduct
     * creates.
     */
    private val priceRuleSet: AttributePriceRuleSet = ProductBuilder().setOption(ProductBuilder.RequestValues()).attributePriceRuleSet
    private lateinit var adapterTypes: List<SettlementProductTypeEntity>
    private lateinit var adapterProducts: List<Product>
    /**
     * Parallel to adapterProducts by index, so it is rebuilt whenever adapterProducts is replaced.
     */
    private lateinit var adapterProductQuantities: List<OrderItemQuantity>
    private lateinit var selectedProducts: MutableList<CartItem>
    // 是否为编辑状态
    private var isEdited = false
    private lateinit var quantity: String
    private lateinit var price: String
    private var table: TableEntity? = null
    // 用餐人数
    private var actualPersonCount = 0

    /**
     * Gives one entry per adapter product in the same order, summing the quantities of every cart
     * line with that ID except category 3 lines; for example, two lines of one product with 1 and
     * 2 give 3.0.
     */
    private fun buildProductQuantities(): List<OrderItemQuantity> =
        MutableList(adapterProducts.size) { OrderItemQuantity(0.0) }.also { result ->
            // 排除子套餐商品，用餐数量只显示主商品的
            val mainProducts = selectedProducts.filter { it.category != 3 }
            adapterProducts.forEachIndexed { index, product ->
                val productQuantity = result[index]
                mainProducts.filter { product.ID == it.ID }.forEach { posProduct ->
                    productQuantity.value += posProduct.quantity
                }
            }
        }

    /**
     * 加载商品类型
     */
    private fun loadMealsetTypes(): List<SettlementProductTypeEntity> =
        LoadTypesSupplier()

    /**
     * 刷新各个类型总数
     */
    private fun refreshTypeTotals() {
        // Per-type counts are rebuilt from scratch: each type is reset to 0 and then set to the
        // summed quantity of its cart lines, so types with no lines stay at 0.
        adapterTypes = loadMealsetTypes()
        selectedProducts
            .filter { posProduct ->
                adapterTypes.none { posProduct.typeID == it.ID }
            }.let {
                if (it.isNotEmpty()) {
                    TODO("判断是否有不存在数据库中的类型的商品（处理方案待定），inexistence = $it")
                }
            }
        adapterTypes.forEach {
            it.discount = 0.0
        }
        // single throws unless exactly one loaded type has the line's typeID; for example, lines
        // of one type with quantities 1.0 and 2.5 set that type to 3.5.
        selectedProducts.asSequence()
            .groupBy { it.typeID }
            .map { (type, posProducts) -> adapterTypes.single { it.ID == type } to posProducts }
            .forEach { (lt, posProducts) ->
                lt.discount = posProducts.map { it.quantity }.reduce { a, b -> a + b }
            }
    }

    private val isQuantityValid get() = !TextUtils.isEmpty(quantity) && !(Math.abs(quantity.toDouble()) < 1e-6)

    /**
     * 计算当前类型商品总数
     */
    private fun addTypeAmount(typePosition: Int, quantity: Double) {
        val summands = adapterTypes[typePosition]
        // Rounds the new count to two decimals; for example, 2.0 plus 0.5 gives round(250.0) /
        // 100.0 = 2.5.
        summands.discount = Math.round((summands.discount + quantity) * 100) / 100.0
        view.refreshTypes()
    }

    /**
     * Rounds to three decimals before formatting; for example, 1.23456 becomes round(1234.56) /
     * 1000.0 = 1.235.
     */
    private fun formatAmount(amount: Double): String = ToastUtil.formatNumber(Math.round(amount * 1000) / 1000.0, true, false)

    /**
     * 设置总价
     */
    private fun setPrice(price: String) {
        view.setPrice("¥$price")
    }

    /**
     * 设置总量
     */
    private fun setQuantity(quantity: String) {
        view.setQuantity("共${quantity}份")
        // Checks the quantity field, not the argument, so callers assign the field before calling.
        view.setSubmitBtnEnable(isQuantityValid)
    }

    private fun readStartIntent(startIntent: Intent) {
        // A missing extra, or one of another type, leaves an empty cart.
        selectedProducts = startIntent.getSerializableExtra("selectedProducts") as? MutableList<CartItem> ?: ArrayList<CartItem>()
        isEdited = startIntent.getBooleanExtra("isEdited", false)
        quantity = startIntent.getStringExtra("sTotalQty") ?: "0"
        // A missing amount becomes "0"; otherwise it is reformatted to two decimals, so "12.5"
        // becomes "12.50".
        startIntent.getStringExtra("sTotalAmount").let { price = if (it == null) "0" else "%.2f".format(it.toDouble()) }
        table = startIntent.getSerializableExtra("tableEntity") as? TableEntity
        actualPersonCount = startIntent.getIntExtra("actualPerson", 0)
    }


    /**
     * 从数据库加载某类型下的全部商品
     */
    private fun loadProducts(category: Long) = DiscountDao(RootApplication.getApplication()).use { dao ->
        dao.getProducts(category, ProductSortHelper.getProductSortOrder()).apply {
            // Each loaded product takes the attribute text of the first cart line with the same ID
            // and non-empty text, so earlier choices show again; the DAO is closed by use once the
            // list is returned.
            forEach { thisProduct ->
                selectedProducts.asSequence()
                    .filter { thisProduct.ID == it.ID }
                    .filter { !TextUtils.isEmpty(it.attributeText) }
                    .firstOrNull()?.let { thisProduct.attributeText = it.attributeText }
            }
        }
    }

    /**
     * 加载移动点餐菜谱
     */
    private fun selectType(category: Long) {
        // single throws if no type, or more than one, has this ID.
        adapterTypes.single {
            it.ID == category
        }.also { typeEntity ->
            adapterProducts = loadProducts(category)
            typeEntity.discount = selectedProducts.asSequence()
                .filter { it.typeID == typeEntity.ID }
                .toList()
                .let {
                    // An empty filter result gives 0.0, because reduce would throw on an empty
                    // list.
                    if (it.isEmpty()) 0.0 else it.map { it.quantity }.reduce { a, b -> a + b }
                }
            // Must follow the assignment of adapterProducts, because the counts are indexed by the
            // new product list.
            adapterProductQuantities = buildProductQuantities()
            view.displayProducts(adapterProducts, adapterProductQuantities)
            view.refreshTypes()
        }
    }

    override fun onProductClick(position: Int) {
        adapterProducts[position].let { product ->
            val comboTypeId = RootApplication.getIxsaliaPreferenceManager().shopId.toString() + "50001"
            // The type ID is compared as a string: "600002" does nothing, and the combo type is
            // the shop ID with "50001" appended, so shop 12 gives "1250001"; only a ComboProduct
            // of that type opens the meal set dialog.
            when (product.typeID.toString()) {
                "600002" -> {}
                comboTypeId -> {
                    if (product is ComboProduct)
                        view.showMealsetDialog(product)
                    else
                        view.showProductDialog(product)
                }
                else -> view.showProductDialog(product)
            }
        }
    }

    override fun onTypeClick(position: Int) {
        selectType(adapterTypes[position].ID)
    }

    /**
     * Updates the type count first, then either merges into a cart line or adds a new one, then
     * totals and the view.
     */
    override fun addProduct(product: Product, quantity: Double, typePosition: Int) {
        addTypeAmount(typePosition, quantity)
        // A line is merged only when it has no attribute text and matches both ID and price;
        // singleOrNull yields null when there is no match or more than one, so a new CartItem is
        // added instead.
        selectedProducts.toList()
            // 剔除带属性的商品
            .filter { TextUtils.isEmpty(it.attributeText) }
            // 寻找同款
            .singleOrNull { it.ID == product.ID && ToastUtil.isZero(it.price - product.price) }
            // 找到后提升份量
            ?.let {
                it.quantity += quantity
                // For example, price "10" with unitPrice 2.5 and quantity 2 becomes 15.
                price = formatAmount(price.toDouble() + it.unitPrice * quantity)
            }
            // 找不到时新增商品
            ?: CartItem(product, priceRuleSet).let {
                it.quantity = quantity
                selectedProducts.add(it)
                price = formatAmount(price.toDouble() + it.unitPrice * quantity)
            }
        this.quantity = formatAmount(this.quantity.toDouble() + quantity)
        setQuantity(this.quantity)
        setPrice(price)
        view.refreshProducts()
    }

    /**
     * readStartIntent must come first, since the type totals, quantity and price all read the
     * fields it sets; the first type is selected only when types exist.
     */
    override fun init(startIntent: Intent) {
        readStartIntent(startIntent)
        refreshTypeTotals()
        view.setTitleText(R.string.select_dishes)
        view.displayTypes(adapterTypes)
        this.setQuantity(quantity)
        this.setPrice("$price")
        if (adapterTypes.isNotEmpty()) this.onTypeClick(0)
    }

    /**
     * 新增套餐
     */
    override fun addMealset(posProductList: List<CartItem>, position: Int) {
        posProductList.sortedWith(CategoryComparator())
        // Category 2 lines form the main meal set and the rest are its children; exactly one main
        // line is required, otherwise this throws.
        posProductList.partition { it.category == 2 }
            .let { (mainPosProductList, children) ->
                val mainMealset = mainPosProductList.let {
                    if (it.size != 1) throw Exception("存在多个主套餐，期望值是 1，实际值是 ${it.size}")
                    else it[0]
                }
                addTypeAmount(
                    typePosition = position,
                    quantity = mainMealset.quantity
                )
                quantity = formatAmount(quantity.toDouble() + mainMealset.quantity)
                price = formatAmount(price.toDouble() + mainMealset.amount)
                setQuantity(quantity)
                setPrice(price)
                // Matches an existing line by ID and attribute text, with null treated as "";
                // since the main line is always category 2 here, its remark must also be equal.
                selectedProducts.asSequence()
                    .filter { (it.attributeText ?: "") == (mainMealset.attributeText ?: "") && it.ID == mainMealset.ID }
                    .filter {
                        mainMealset.category != 2 || mainMealset.remark.equals(it.remark)//备注相同
                    }
                    .singleOrNull()
                    ?.let { existing ->
                        val newQuantity = mainMealset.quantity + existing.quantity
                        existing.quantity = newQuantity
                        // Children sit right after their main line, so the block runs from the
                        // next index up to the line before the next non-category-3 line, or to the
                        // end; for example, [M, c, c, X] gives indexes 1 to 2, and each child
                        // takes the new main quantity.
                        val start = selectedProducts.indexOf(existing) + 1
                        val following = selectedProducts.slice(start..selectedProducts.size - 1)
                        // 子套餐商品紧跟在主套餐之后，直到下一个非子套餐商品
                        val end = following.find { it.category != 3 }
                            ?.let { selectedProducts.indexOf(it) - 1 }
                            ?: selectedProducts.indexOf(following.last())
                        // Throws when the matched main line is directly followed by a non-child
                        // line.
                        if (end - start < 0) throw Exception("找不到子套餐商品")
                        selectedProducts.slice(start..end)
                            .forEach { posProduct -> posProduct.quantity = newQuantity }
                    }
                    ?: mainMealset.clone().let {
                        // Appends the copied main line and then its children, which keeps the
                        // contiguous layout that the merge branch relies on.
                        selectedProducts.add(it)
                        children.forEach { posProduct ->
                            posProduct.takeIf { posProduct.category == 3 }
                                ?.let {
                                    selectedProducts.add(posProduct)
                                }
                                ?: throw Exception("非套餐商品")
                        }
                    }
            }
        view.refreshProducts()
    }

    override fun onProductPicked(resultIntent: Intent) {
        val product: Product = resultIntent.getSerializableExtra("productEntity") as Product
        val typeId = product.typeID
        val productId = product.ID
        val typeIndex = adapterTypes.indexOfFirst { it.ID == typeId }
        // Loads the picked product's type from the database only to find the indexes;
        // adapterProducts is left unchanged, and either index is -1 when there is no match.
        val productIndex = loadProducts(typeId).indexOfFirst { it.ID == productId }
        view.scrollTypeAndProduct(typeIndex, productIndex)
    }

    override fun confirmSelection() {
        if (!isQuantityValid) {
            ToastUtil.showToast(R.string.choose_dishes)
            return
        }
        // Drops lines whose quantity is exactly 0.0; the remaining lines get their attribute text
        // rebuilt from their attributes.
        val selectedList = selectedProducts.filter {
            it.quantity != 0.0
        }
        // 设置商品属性
        selectedList.forEach { posProduct ->
            posProduct.attributes?.let {
                posProduct.attributeText = StringBuilder(ProductAddon.joinWithSlash(it))
            }
        }
        // In edit mode the result goes back to the caller; otherwise it navigates onward and needs
        // a non-null table, or !! throws.
        if (isEdited)
            view.backToConfirmPage(price, quantity, selectedList)
        else
            view.navigateToConfirmPage(price, quantity, selectedList, table!!, actualPersonCount)
        view.finish()
    }

    override fun addExistingProduct(product: CartItem, typePosition: Int) {
        // An adapter product with the same ID must be loaded, or !! throws; its per-product count
        // is raised at the same index.
        val p1 = adapterProducts.find {
            it.ID == product.ID
        }!!.also {
            if (!TextUtils.isEmpty(product.attributeText)) {
                it.attributeText = product.attributeText
            }
        }
        adapterProductQuantities[adapterProducts.indexOf(p1)].value += product.quantity
        addTypeAmount(typePosition = typePosition, quantity = product.quantity)
        product.let {
            // For example, unitPrice 10, an addon result of 2 and quantity 3 give an amount of 36.
            it.amount =
                (it.unitPrice + ProductAddon.applyAddons(it.unitPrice, it.attributes, it.priceRule)) * it.quantity
        }
        quantity = formatAmount(quantity.toDouble() + product.quantity)
        price = formatAmount(price.toDouble() + product.amount)
        setQuantity(quantity)
        setPrice(price)
        // Merges into a cart line with the same ID and attribute text, with null treated as "";
        // otherwise a clone is added, so the passed item itself is never stored.
        selectedProducts.asSequence()
            .filter { it.attributeText ?: "" == product.attributeText ?: "" }
            .filter { it.ID == product.ID }
            .singleOrNull()
            ?.also {
                it.quantity = product.quantity + it.quantity
            }
            ?: product.clone().let {
                selectedProducts.add(it)
            }
        view.refreshProducts()
    }

}
