/*
 * Wraps the activity's onReconnect call as a no-argument Kotlin function value.
 */
package com.ixsalia.mealorder

internal class ReconnectAction(private val activity: ExtendedMealOrderActivity) :
    () -> Unit {
    override fun invoke() {
        activity.onReconnect()
    }
}
