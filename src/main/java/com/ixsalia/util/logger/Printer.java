/*
 * Formatting back end that PrettyLogger forwards to; init takes a tag and returns a LogSettings.
 */
package com.ixsalia.util.logger;

public abstract interface Printer
{
  public abstract void verbose(String message, Object... args);
  
  public abstract void debug(String message, Object... args);
  
  public abstract void error(String message, Object... args);

  public abstract void logWithThrowable(Throwable throwable, String message, Object... args);
  
  LogSettings init(String tag);
}
