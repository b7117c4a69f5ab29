/*
 * Builds the ordered entrance list for one screen orientation while holding the Context only
 * weakly. Portrait puts phone before table and landscape puts table before phone, and the pad type
 * appears in neither list.
 */
package com.ixsalia.smartorder.entrance

import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference

/**
 * 入口Model
 */

class EntranceModel(context: Context, private val orientation: Int) {
    /**
     * Kept weak so the model does not hold an Activity alive; buildEntrances throws if the Context
     * has been collected.
     */
    private val contextRef: WeakReference<Context>


    init {
        this.contextRef = WeakReference(context)
    }

    @Throws(Exception::class)
    fun buildEntrances(): List<EntranceEntity> {
        val types: Array<Int>

        // An orientation other than portrait or landscape, such as ORIENTATION_UNDEFINED, throws
        // before the Context is looked up.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> types =
                    arrayOf(EntranceEntity.TYPE_PHONE, EntranceEntity.TYPE_TABLE)
            Configuration.ORIENTATION_LANDSCAPE -> types =
                    arrayOf(EntranceEntity.TYPE_TABLE, EntranceEntity.TYPE_PHONE)
            else -> throw IllegalStateException("未知的 orientation")
        }

        val context = contextRef.get() ?: throw Exception("${contextRef.javaClass.canonicalName} object is null.")
        val factory = EntranceEntityFactory(context)

        val entrances = ArrayList<EntranceEntity>()
        // A new factory and list are made on each call, so portrait returns [phone, table] and
        // landscape returns [table, phone].
        for (type in types) {
            entrances.add(factory.invoke(type))
        }
        return entrances
    }
}
