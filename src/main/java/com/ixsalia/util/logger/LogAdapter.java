/*
 * Level-tagged logging contract, with one method per severity, each taking a tag and message text.
 */
package com.ixsalia.util.logger;

public interface LogAdapter
{
  void v(String tag, String message);
  
  void d(String tag, String message);
  
  void e(String tag, String message);
  
  void wtf(String tag, String message);
  
  void i(String tag, String message);
  
  void w(String tag, String message);
}
