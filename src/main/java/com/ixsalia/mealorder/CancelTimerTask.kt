/*
 * A TimerTask that runs a boolean check on each scheduled run and stops its whole Timer the first
 * time the check returns true.
 */
package com.ixsalia.mealorder

import java.util.Timer
import java.util.TimerTask

/**
 * Cancels [timer] once [checker] reports success.
 */
internal class CancelTimerTask(private val checker: () -> Boolean, private val timer: Timer) : TimerTask() {
   override fun run() {
          if (checker.invoke()) {
              // Cancelling a java.util.Timer also drops every other task scheduled on it, not only
              // this one.
              timer.cancel()
          }
      }
}
