package com.ixsalia.util.logger;

/**
 * One method per log priority, named as in android.util.Log, each taking two strings.
 */
public interface LogAdapter
{
  void v(String paramString1, String paramString2);
  
  void d(String paramString1, String paramString2);
  
  void e(String paramString1, String paramString2);
  
  void wtf(String paramString1, String paramString2);
  
  void i(String paramString1, String paramString2);
  
  void w(String paramString1, String paramString2);
}
