package com.ixsalia.newopentable.dialog

import android.content.DialogInterface
import android.view.KeyEvent

// Swallows the back key press so the dialog stays open.
internal object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN of back is consumed. The matching ACTION_UP and all other keys
            // return false and pass through.
            if (event.action == KeyEvent.ACTION_DOWN) {
                return true
            }
        }
        return false
    }
}
