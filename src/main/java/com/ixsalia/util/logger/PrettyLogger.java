/*
 * Forwards verbose, debug, error and plain log calls to a PrettyPrinter that the constructors
 * initialise with a tag, PRETTYLOGGER by default.
 */
package com.ixsalia.util.logger;

public final class PrettyLogger
{
  private Printer printer = new PrettyPrinter();
  
  public PrettyLogger()
  {
    // The field's printer is replaced here by a fresh one, and the returned LogSettings is
    // discarded.
    init();
  }
  
  public void verbose(String message, Object... args) {
    printer.verbose(message, args);
  }
  
  public void debug(String message, Object... args) {
    printer.debug(message, args);
  }
  
  public void e(String message, Object... args) {
    printer.error(message, args);
  }
  
  public void log(String message, Object... args) {
    printer.logWithThrowable(null, message, args);
  }
  
  private LogSettings init()
  {
    return init("PRETTYLOGGER");
  }
  
  private LogSettings init(String tag) {
    printer = new PrettyPrinter();
    return printer.init(tag);
  }
  
  public PrettyLogger(String tag) {
    init(tag);
  }
}
