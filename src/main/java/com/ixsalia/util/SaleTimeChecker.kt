/*
 * Decides whether a product may be sold now, from weekday and time-of-day limits. isAllowedForSale
 * blocks an id only when one of its limit entries fails isWithinSaleTime, which checks the weekday
 * list first and then each time range, moving each range's clock time onto today's date through
 * combineDateAndTime.
 */
package com.ixsalia.util

import android.util.Log
import com.ixsalia.product.SaleDateLimitProductTypeEntity
import java.util.Calendar

object SaleTimeChecker {

    private const val TAG = "SaleTimeChecker"

    private fun Long.toCalendar(): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = this@toCalendar
        }
    }

    /**
     * An id with no entries is allowed; an id with several entries must pass every one of them.
     */
    fun isAllowedForSale(id: Long, saleDateLimitProductTypeEntities: List<SaleDateLimitProductTypeEntity>) =
            saleDateLimitProductTypeEntities.none {
                it.ID == id && !isWithinSaleTime(it.date, it.time)
            }

    fun isWithinSaleTime(date: List<Int>, time: List<List<Long>>): Boolean {
        val currentTime = Calendar.getInstance()
        val weekday = DateUtils.getWeekdayIndex()
        // An empty weekday list allows every day.
        if (date.isNotEmpty() && !date.contains(weekday)) {
            Log.w(TAG, "不在日期范围内 $date $weekday")
            return false
        } else if (time.isNotEmpty()) {
            for (t in time) {
                val from = t[0].toCalendar()
                val to = t[1].toCalendar()
                if (from.after(to)) {
                    // Range spans midnight
                    val fromCalendar = combineDateAndTime(currentTime, from)
                    val toCalendar = combineDateAndTime(currentTime, to)
                    // A range crossing midnight, such as 22:00 to 02:00, allows 23:00 and 01:00
                    // but not 12:00.
                    if (currentTime.after(fromCalendar) || currentTime.before(toCalendar))
                        return true
                    else {
                        Log.w(TAG, "不在时间范围内 ${from.time.toString()} ${to.time.toString()} ${currentTime.time}")
                    }
                } else {
                    val fromCalendar = combineDateAndTime(currentTime, from)
                    val toCalendar = combineDateAndTime(currentTime, to)
                    // The comparisons are strict, so the bounds themselves do not count as inside.
                    if (currentTime.after(fromCalendar) && currentTime.before(toCalendar))
                        return true
                    else {
                        Log.w(TAG, "不在时间范围内 ${from.time.toString()} ${to.time.toString()} ${currentTime.time}")
                    }
                }
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Takes the year, month and day from the first calendar and the hour, minute and second from
     * the second; the milliseconds stay those of the moment the new Calendar was made.
     */
    private fun combineDateAndTime(dateCalendar: Calendar, timeCalendar: Calendar): Calendar {
        return Calendar.getInstance().apply {
            set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH),
                    timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE),
                    timeCalendar.get(Calendar.SECOND))
        }
    }
}
