/*
 * Holds printing defaults of full log level, two methods, zero offset and thread info shown;
 * nothing in the class changes them after construction.
 */
package com.ixsalia.util.logger;

public final class LogSettings
{
  private LogLevel logLevel = LogLevel.FULL;
  private int methodCount = 2;
  private int methodOffset = 0;
  private boolean showThreadInfo = true;
  private LogAdapter adapter;
  
  public LogAdapter getAdapter()
  {
    // Created on the first request and reused afterwards.
    if (adapter == null) {
      adapter = new DefaultLogAdapter();
    }
    return adapter;
  }
  
  public int getMethodCount() {
    return methodCount;
  }
  
  public LogLevel getLogLevel() {
    return logLevel;
  }
  
  public int getMethodOffset() {
    return methodOffset;
  }
  
  public boolean isShowThreadInfo() {
    return showThreadInfo;
  }
}
