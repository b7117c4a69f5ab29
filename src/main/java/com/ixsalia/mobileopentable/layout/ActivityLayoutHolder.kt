/*
 * Inflates a layout without a parent and installs it as the activity's content view during
 * construction, keeping the inflated root available to callers and subclasses.
 */
package com.ixsalia.mobileopentable.layout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

open class ActivityLayoutHolder(activity: Activity, @LayoutRes private val layoutRes: Int) {

    val root: View = LayoutInflater.from(activity).inflate(layoutRes, null)

    init {
        activity.setContentView(root)
    }
}
