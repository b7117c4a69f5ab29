/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes it the clicked view.
 */
package app.ui.util

import android.view.View

internal class ClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
