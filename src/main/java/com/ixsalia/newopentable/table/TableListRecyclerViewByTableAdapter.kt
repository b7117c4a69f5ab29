/*
 * Lists the tables of one area, binding each row to its TableEntity through data binding.
 */
package com.ixsalia.newopentable.table

import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R
import com.ixsalia.opentable.databinding.TableListTableItemBinding

class TableListRecyclerViewByTableAdapter (data: List<TableEntity2>) :
    BaseQuickAdapter<TableEntity2, TableListRecyclerViewByTableAdapter.ArticleItemViewHolder>(R.layout.table_list_table_item, data) {

    override fun convert(holder: ArticleItemViewHolder, item: TableEntity2) {
        holder.binding?.setTableEntity(item)
        holder.binding?.executePendingBindings()
    }

    class ArticleItemViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * A binding is made only when the view's tag is a String, as data-binding layouts tag
         * their root; otherwise binding stays null and convert binds nothing.
         */
        val binding: TableListTableItemBinding? = if (view.tag is String) DataBindingUtil.bind(view) else null
    }
}
