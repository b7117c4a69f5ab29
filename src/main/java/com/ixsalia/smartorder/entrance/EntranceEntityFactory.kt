/*
 * Turns an entrance type code into a filled EntranceEntity, reading the title and description
 * strings from the held Context and pairing each type with its own checked and unchecked
 * drawables. As a function type (Int) -> EntranceEntity, it can be called as factory(type), which
 * is how the model builds its list.
 */
package com.ixsalia.smartorder.entrance

import android.content.Context
import com.ixsalia.tableorder.R

/**
 * 根据入口 type 创建实体类
 */

internal class EntranceEntityFactory (private val context: Context) : (Int) -> EntranceEntity {

    /**
     * The type is compared with the companion's current field values, so type 2 matches TYPE_TABLE
     * and yields the table strings and table_order icons.
     */
    override fun invoke(type:Int): EntranceEntity {
        return if (type == EntranceEntity.TYPE_PHONE) {
            val title = context.getString(R.string.entrance_phone)
            val description = context.getString(R.string.entrance_phone_description)
            EntranceEntity(
                type,
                title,
                description,
                R.drawable.meal_order_icon_checked,
                R.drawable.meal_order_icon_unchecked
            )
        } else if (type == EntranceEntity.TYPE_TABLE) {
            val title = context.getString(R.string.entrance_table)
            val description = context.getString(R.string.entrance_table_description)
            EntranceEntity(
                type,
                title,
                description,
                R.drawable.table_order_icon_checked,
                R.drawable.table_order_icon_unchecked
            )
        } else if (type == EntranceEntity.TYPE_PAD) {
            val title = context.getString(R.string.entrance_pad)
            val description = context.getString(R.string.entrance_pad_description)
            EntranceEntity(
                type,
                title,
                description,
                R.drawable.e_menu_icon_checked,
                R.drawable.e_menu_icon_unchecked
            )
        } else {
            // A code other than the three known types fails here instead of returning a
            // placeholder entity.
            throw IllegalArgumentException("未知的 type")
        }
    }
}
