/*
 * Small View and Context helpers: a string lookup through the view's resources, short and long
 * toasts, and click listeners built from lambdas through ClickListener.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes

fun View.getString(@StringRes res: Int): String = resources.getString(res)

fun Context.shortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.longToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun View.onClick(l: (View) -> Unit) {
    setOnClickListener(ClickListener(l))
}
