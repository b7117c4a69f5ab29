package ch.qos.logback.core.joran.spi;

/**
 * Checked exception; keeps the root cause attached for chained stack traces.
 */
public class k extends Exception {

  public k(String msg, Throwable rootCause) {
    super(msg, rootCause);
  }
}
