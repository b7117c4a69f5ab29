package com.ixsalia.util.logger;

public abstract interface Printer
{
  public abstract void verbose(String paramString, Object... paramVarArgs);
  
  public abstract void debug(String paramString, Object... paramVarArgs);
  
  public abstract void error(String paramString, Object... paramVarArgs);

  public abstract void logWithThrowable(Throwable paramThrowable, String paramString, Object... paramVarArgs);
  
  /**
   * Returns the settings for this tag; PrettyLogger calls it once for each new printer.
   */
  LogSettings init(String paramString);
}
