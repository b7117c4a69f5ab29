package com.ixsalia.util.logger;

import android.util.Log;

/**
 * Writes each line to the Android log at the matching priority.
 */
final class DefaultLogAdapter implements LogAdapter
{
  @Override
  public void v(String tag, String message) {
    Log.v(tag, message);
  }

  @Override
  public void d(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void e(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public void wtf(String tag, String message) {
    Log.wtf(tag, message);
  }

  @Override
  public void i(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public void w(String tag, String message) {
    Log.w(tag, message);
  }
}
