/*
 * Binds an order's products to rows showing price, quantity and add/subtract controls, and reports
 * each quantity step to a QuantityListener. updateData supplies two index-aligned lists: the
 * products and their OrderItemQuantity holders. The add and subtract handlers change those holders
 * in place, so the next rebind shows the new value. getView picks which controls appear from the
 * quantity sign, the set-meal and sold-out checks, specifications, and add-on groups looked up
 * through AttributeDao. Taps on a row's name area or specification label go to a PositionListener
 * through ProductLeftClickListener and SpecificationClickListener.
 */
package com.ixsalia.mobileopentable.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductGroupEntity;
import com.ixsalia.opentable.R;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.util.OrderItemQuantity;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductAdapter extends BaseAdapter {


    /**
     * Starting with an empty list keeps getCount at zero before the first updateData call.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Must have an entry for every index of products, because getView and both click handlers read
     * it by the same position.
     */
    private List<OrderItemQuantity> quantities = new ArrayList<>();
    private QuantityListener quantityListener;
    /**
     * Package-visible so the row click listeners read whichever listener is set at click time, not
     * when they were created.
     */
    PositionListener positionListener;

    /**
     * Stores the given lists themselves, not copies, so later changes by the caller or by the
     * click handlers show on the next redraw.
     */
    @MainThread
    public void updateData(final List<Product> products, final List<OrderItemQuantity> quantities) {
        this.products = products;
        this.quantities = quantities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product product = getItem(position);
        OrderItemQuantity quantity = quantities.get(position);
        ProductViewHolder holder;
        // Rows are recycled: a new row inflates the layout and caches its views in a holder stored
        // as the default tag, while a reused row gets that holder back.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.order_product_item, null);
            holder = new ProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        holder.timeLayout.setVisibility(View.GONE);
        //右侧订单菜品加减操作
        holder.product_sub_btn.setOnClickListener(subClickListener);
        // The add and subtract listeners are single shared instances, so the row position and
        // holder travel in the button tags set below; the specification and name-area listeners
        // are built on each bind with the position captured.
        holder.product_add_btn.setOnClickListener(addClickListener);
        holder.product_chooseSpecifications.setOnClickListener(new SpecificationClickListener(this, position));
        boolean isSoldOut = isSoldOut(product);
        holder.product_left_lay.setOnClickListener(new ProductLeftClickListener(this, isSoldOut, position));
        holder.product_sub_btn.setTag(R.id.item_position, position);
        // The keyed tag keeps the position and the plain tag keeps the holder; the shared click
        // handlers read both.
        holder.product_sub_btn.setTag(holder);
        holder.product_add_btn.setTag(R.id.item_position, position);
        holder.product_add_btn.setTag(holder);
        //设置数量
        double number = quantity.value;
        // The absolute value is shown, so a returned item stored as -2.0 displays 2.0; the sign
        // shows through the name prefix and grey colour instead.
        holder.product_number.setText(Math.abs(number) + "");
        holder.product_add_btn.setVisibility(View.VISIBLE);
        // A zero quantity hides the count and subtract button; a non-zero quantity shows them only
        // for items that are not set meals.
        if (number == 0) {
            holder.product_number.setVisibility(View.INVISIBLE);
            holder.product_sub_btn.setVisibility(View.INVISIBLE);
        } else {
            if (!isSetMeal(product)) {
                holder.product_number.setVisibility(View.VISIBLE);
                holder.product_sub_btn.setVisibility(View.VISIBLE);
            }
        }
        // Set meals never show the add button: a sold-out one shows the status label, otherwise
        // the specification label is how it is changed.
        if (isSetMeal(product)) {
            //sold out
            if (isSoldOut(product)) {
                holder.product_add_btn.setVisibility(View.GONE);
                holder.product_chooseSpecifications.setVisibility(View.GONE);
                holder.product_status.setVisibility(View.VISIBLE);
            } else {

                holder.product_add_btn.setVisibility(View.GONE);
                holder.product_status.setVisibility(View.GONE);
                holder.product_chooseSpecifications.setVisibility(View.VISIBLE);
            }
        } else {
            if (isSoldOut(product)) {
                // Sold-out ordinary items keep the add button's space (INVISIBLE) and show the
                // status label.
                holder.product_add_btn.setVisibility(View.INVISIBLE);
                holder.product_status.setVisibility(View.VISIBLE);
            } else {
                holder.product_status.setVisibility(View.GONE);
            }
        }
        holder.product_name.setText(product.getName());
        //退菜
        if (number < 0) {
            // A negative quantity marks a returned item: the name gets the retreat prefix, the
            // texts take the ad-bar colour, and both buttons are hidden so it cannot be changed
            // here.
            holder.product_name.setText(RootApplication.getApplication().getString(R.string.pos_retreat_food) + holder.product_name.getText());
            holder.product_price.setTextColor(RootApplication.getAppResources().getColor(R.color.adsbar_text_color));
            holder.product_price_money.setTextColor(RootApplication.getAppResources().getColor(R.color.adsbar_text_color));
            holder.product_number.setTextColor(RootApplication.getAppResources().getColor(R.color.adsbar_text_color));
            holder.product_name.setTextColor(RootApplication.getAppResources().getColor(R.color.adsbar_text_color));
            holder.product_add_btn.setVisibility(View.INVISIBLE);
            holder.product_sub_btn.setVisibility(View.INVISIBLE);
        } else {
            // Non-negative rows set the normal colours again, since a recycled row may still carry
            // a returned item's colours.
            holder.product_price.setTextColor(RootApplication.getAppResources().getColor(R.color.text_color_red));
            holder.product_price_money.setTextColor(RootApplication.getAppResources().getColor(R.color.text_color_red));
            holder.product_number.setTextColor(RootApplication.getAppResources().getColor(R.color.pos_order_product_name));
            holder.product_name.setTextColor(RootApplication.getAppResources().getColor(R.color.pos_order_product_name));
            holder.product_price_money.setVisibility(View.VISIBLE);
        }

        // The price is shown unsigned to two decimals; for example -12.5 shows as "12.50".
        holder.product_price.setText(String.format("%.2f", Math.abs(product.getPrice())));
        String productMealSet = null;
        if (product.getMealSet() != null) {
            productMealSet = product.getMealSet();
        }
        // Hidden first so that only the two checks below can show the specification label; each
        // match calls hideQuantityControls, which swaps the add/subtract controls for that label.
        holder.product_chooseSpecifications.setVisibility(View.GONE);
        //有规格、加料或套餐时隐藏加减按钮
        if (!TextUtils.isEmpty(product.getMealSet()) && number > 0 || product.hasSpecifications() || isSetMeal(product) && !isSoldOut(product)) {
            hideQuantityControls(holder);
        }
        // Because && binds tighter than ||, the meal-set clause needs number > 0 on its own. An
        // in-stock item that is not a set meal but has add-on groups also loses its buttons, and
        // checking this runs a database query on every bind of such a row.
        if (productMealSet != null && productMealSet.length() > 0 && number > 0 || (!isSetMeal(product) && hasMatchingProducts(product.getFoodId()) && !isSoldOut(product))) {
            hideQuantityControls(holder);
        }

        return convertView;
    }

    /**
     * 隐藏数量相关控制
     *
     * @param holder
     */
    private void hideQuantityControls(ProductViewHolder holder) {
        // The taste row becomes INVISIBLE and keeps its space, while the other controls collapse
        // with GONE.
        holder.llproduct_taste.setVisibility(View.INVISIBLE);
        holder.product_add_btn.setVisibility(View.GONE);
        holder.product_sub_btn.setVisibility(View.GONE);
        holder.product_chooseSpecifications.setVisibility(View.VISIBLE);
        holder.product_number.setVisibility(View.GONE);
    }

    /**
     * 更新添加按钮显示状态
     *
     * @param number
     * @param holder
     */
    private void updateAddButton(double number, ProductViewHolder holder, Product product) {
        // Only makes the add button invisible for sold-out products; otherwise it leaves the
        // button as it is.
        if (isSoldOut(product)) {
            holder.product_add_btn.setVisibility(View.INVISIBLE);
        }
    }

    //查询商品是否有加料分组
    private boolean hasMatchingProducts(String foodId) {
        // An id that StringUtils.isNull reports skips the query and counts as having no groups.
        if (StringUtils.isNull(foodId)) {
            return false;
        }
        Map<Long, ProductGroupEntity> groupEntities;
        // try-with-resources closes the DAO after the query; any exception is printed and treated
        // as an empty result, so the row keeps its plain controls.
        try (AttributeDao attributeDao = new AttributeDao(RootApplication.getApplication())) {
            groupEntities = attributeDao.queryGroups(foodId);
        } catch (Exception e) {
            e.printStackTrace();
            groupEntities = new HashMap<>();
        }
        return !groupEntities.isEmpty();
    }

    private boolean isSetMeal(Product entity) {
        // Set meals are recognised by a type id whose text equals the shop id followed by the
        // fixed suffix; for example, shop id 12 gives "1250001".
        String productType = RootApplication.getIxsaliaPreferenceManager().getShopId() + "50001";
        if (productType.equals("" + entity.getTypeId())) {
            return true;
        }
        return false;
    }

    private boolean isSoldOut(Product entity) {
        // Compares the status, turned into text, with the fixed sold-out code.
        if ("600002".equals("" + entity.getStatus())) {
            //sold out
            return true;
        }

        return false;
    }


    /**
     * Adds one to the row's quantity and always reports a step of +1.
     */
    View.OnClickListener addClickListener = v -> {
        int position = (int) v.getTag(R.id.item_position);
        ProductViewHolder holder = (ProductViewHolder) v.getTag();
        Product product = products.get(position);
        OrderItemQuantity quantity = quantities.get(position);
        double diff = 1;
        double count;
        // An invisible count means zero, so the first tap sets 1. Otherwise the shown text plus
        // one is rounded to two decimals, so "2.5" becomes 3.5. The count comes from the shown
        // text, not from quantity.value.
        if (holder.product_number.getVisibility() == View.INVISIBLE) {
            count = 1;
            holder.product_number.setText(1 + "");
        } else {
            count = Math.round((Double.parseDouble(holder.product_number.getText().toString()) + diff) * 100) / 100d;
        }
        holder.product_number.setText(count + "");
        // Writes into the shared OrderItemQuantity so a later getView shows the new count.
        quantity.value = count;
        updateAddButton(count, holder, product);

        notifyQuantityChanged(product, diff);
    };

    /**
     * Subtracts at most one and reports the negative step; any amount of 1 or less drops straight
     * to zero.
     */
    View.OnClickListener subClickListener = v -> {
        int position = (int) v.getTag(R.id.item_position);
        ProductViewHolder holder = (ProductViewHolder) v.getTag();
        Product product = products.get(position);
        OrderItemQuantity quantity = quantities.get(position);
        double count = 0;
        double diff = 0;
        // Acts only when the count is visible. Above 1 it steps down by 1; at 1 or below the whole
        // amount is removed, so 0.5 gives diff -0.5 and count 0.
        if (holder.product_number.getVisibility() == View.VISIBLE) {
            double c = Double.parseDouble(holder.product_number.getText().toString());
            if (c > 1) {
                diff = -1;
                count = c - 1;
            } else {
                diff = -c;
            }
            count = Math.round(count * 100) / 100d;
            holder.product_number.setText(count + "");
            quantity.value = count;
        }
        // A count near zero clears the taste both on screen and on the product, and hides count
        // and subtract so the next add starts at 1. When the count was not visible, this runs with
        // diff 0.
        if (Math.abs(count) < 0.000001d) {
            holder.product_taste.setText("");
            product.setTaste("");
            holder.product_number.setVisibility(View.INVISIBLE);
            holder.product_sub_btn.setVisibility(View.INVISIBLE);
        }
        updateAddButton(count, holder, product);
        // The listener gets diff, the change, not the new total.
        notifyQuantityChanged(product, diff);
    };

    public void setQuantityListener(QuantityListener listener) {
        quantityListener = listener;
    }


    /**
     * 通知外部对象数量发生改变
     */
    private synchronized void notifyQuantityChanged(Product product, double number) {
        if (quantityListener != null) {
            quantityListener.onQuantityChanged(number, product);
        }
    }

    /**
     * Caches each row's child views so recycled rows skip findViewById on every bind.
     */
    class ProductViewHolder {
        View splitSolidArea;
        LinearLayout timeLayout;
        TextView createTimeText;
        ViewGroup product_left_lay;//商品名字的数量的layout
        TextView product_number;
        TextView product_productMealSet;
        TextView product_status;
        TextView product_chooseSpecifications;
        TextView product_taste;
        LinearLayout llproduct_taste;
        TextView product_name;
        TextView product_price;
        /**
         * 金额
         */
        TextView product_price_money;

        ImageView product_sub_btn;//减
        ImageView product_add_btn;//加

        ProductViewHolder(View rootView) {
            splitSolidArea = rootView.findViewById(R.id.splitSolidArea);
            timeLayout = rootView.findViewById(R.id.layoutTime);
            createTimeText = rootView.findViewById(R.id.createTime);
            product_left_lay = rootView.findViewById(R.id.product_left_lay);
            product_number = rootView.findViewById(R.id.product_number);
            product_productMealSet = rootView.findViewById(R.id.product_productMealSet);
            product_status = rootView.findViewById(R.id.product_status);
            product_chooseSpecifications = rootView.findViewById(R.id.product_chooseSpecifications);
            product_taste = rootView.findViewById(R.id.product_taste);
            llproduct_taste = rootView.findViewById(R.id.llproduct_taste);
            product_name = rootView.findViewById(R.id.product_name);
            product_price = rootView.findViewById(R.id.product_price);
            product_price_money = rootView.findViewById(R.id.product_price_money);
            product_sub_btn = rootView.findViewById(R.id.product_sub_btn);
            product_add_btn = rootView.findViewById(R.id.product_add_btn);
        }
    }

    public interface QuantityListener {

        /**
         * step is the signed change from one tap, such as 1, -1 or -0.5.
         */
        void onQuantityChanged(double step, Product product);
    }


    public interface PositionListener {

        /**
         * position indexes the adapter's product list.
         */
        void onPositionClick(int position);
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }


}
