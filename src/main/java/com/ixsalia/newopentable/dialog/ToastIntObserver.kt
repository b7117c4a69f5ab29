/*
 * Shows a toast for each nonzero string resource id it observes; an id of 0 is skipped.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.util.ToastUtil

internal object ToastIntObserver: Observer<Int>{
    override fun onChanged(u: Int?) {
        if (u?.let { it != 0 } != false){
            ToastUtil.showToastRes(u!!)
        }
    }

}
