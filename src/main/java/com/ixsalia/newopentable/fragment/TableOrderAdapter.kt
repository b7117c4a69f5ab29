/*
 * Shows order products in a list, handing each item to its row's data binding.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableOrderProductItemBinding
import com.ixsalia.pos.hold.PendingFullOrderDetail

class TableOrderAdapter(data: MutableList<PendingFullOrderDetail.OrderProduct>) :
    BaseQuickAdapter<PendingFullOrderDetail.OrderProduct, TableOrderAdapter.ArticleItemViewHolder>(R.layout.table_order_product_item, data) {

    override fun convert(holder: ArticleItemViewHolder, item: PendingFullOrderDetail.OrderProduct) {
        // Pending bindings run at once, so a recycled row shows the new product now rather than on
        // the next frame.
        holder.binding?.productEntity = item
        holder.binding?.executePendingBindings()
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The binding is nullable, and convert skips its updates when it is null.
         */
        val binding: TableOrderProductItemBinding? = DataBindingUtil.bind(view)
    }
}
