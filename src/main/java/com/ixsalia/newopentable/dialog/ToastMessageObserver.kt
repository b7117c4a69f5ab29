/*
 * Toasts each observed message that StringUtils.isNull does not reject; rejected messages are
 * dropped silently.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal object ToastMessageObserver: Observer<String?>{
    override fun onChanged(u: String?) {
        if(!StringUtils.isNull(u))ToastUtil.showToast(u)
    }

}
