/*
 * Toasts each observed String through ToastUtil.show, skipping any value for which
 * StringUtils.isNull returns true.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

object StringMessageObserver : Observer<String> {
    override fun onChanged(s: String) {
        if (!StringUtils.isNull(s)) {
            ToastUtil.show(s)
        }
    }
}
