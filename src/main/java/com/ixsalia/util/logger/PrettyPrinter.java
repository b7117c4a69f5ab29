package com.ixsalia.util.logger;

import android.util.Log;

/**
 * Prints each message in a box: the thread name and the calling stack frames on top (as many as the
 * settings ask for), then the message, split into chunks the Android log accepts.
 */
final class PrettyPrinter implements Printer
{
  /** Android's log drops anything beyond about 4000 bytes of one entry. */
  private static final int CHUNK_SIZE = 4000;
  /** Frames of this class and PrettyLogger that come before the caller's frame. */
  private static final int MIN_STACK_OFFSET = 3;

  private static final char TOP_LEFT_CORNER = '╔';
  private static final char BOTTOM_LEFT_CORNER = '╚';
  private static final char MIDDLE_CORNER = '╟';
  private static final char HORIZONTAL_DOUBLE_LINE = '║';
  private static final String DOUBLE_DIVIDER = "════════════════════════════════════════════";
  private static final String SINGLE_DIVIDER = "────────────────────────────────────────────";
  private static final String TOP_BORDER = TOP_LEFT_CORNER + DOUBLE_DIVIDER + DOUBLE_DIVIDER;
  private static final String BOTTOM_BORDER = BOTTOM_LEFT_CORNER + DOUBLE_DIVIDER + DOUBLE_DIVIDER;
  private static final String MIDDLE_BORDER = MIDDLE_CORNER + SINGLE_DIVIDER + SINGLE_DIVIDER;

  private String tag = "PRETTYLOGGER";
  private final LogSettings settings = new LogSettings();

  @Override
  public LogSettings init(String tag) {
    if (tag == null || tag.trim().length() == 0) {
      throw new IllegalArgumentException("tag may not be null or empty");
    }
    this.tag = tag;
    return settings;
  }

  @Override
  public void verbose(String message, Object... args) {
    log(Log.VERBOSE, null, message, args);
  }

  @Override
  public void debug(String message, Object... args) {
    log(Log.DEBUG, null, message, args);
  }

  @Override
  public void error(String message, Object... args) {
    log(Log.ERROR, null, message, args);
  }

  @Override
  public void logWithThrowable(Throwable throwable, String message, Object... args) {
    log(throwable == null ? Log.DEBUG : Log.ERROR, throwable, message, args);
  }

  private synchronized void log(int priority, Throwable throwable, String message, Object... args) {
    if (settings.getLogLevel() == LogLevel.NONE) {
      return;
    }
    String text = createMessage(message, args);
    if (throwable != null) {
      text = (text == null ? "" : text + " : ") + Log.getStackTraceString(throwable);
    }
    if (text == null || text.length() == 0) {
      text = "Empty/NULL log message";
    }

    logChunk(priority, TOP_BORDER);
    logHeaderContent(priority, settings.getMethodCount());

    byte[] bytes = text.getBytes();
    int length = bytes.length;
    if (settings.getMethodCount() > 0) {
      logChunk(priority, MIDDLE_BORDER);
    }
    for (int i = 0; i < length; i += CHUNK_SIZE) {
      int count = Math.min(length - i, CHUNK_SIZE);
      logContent(priority, new String(bytes, i, count));
    }
    logChunk(priority, BOTTOM_BORDER);
  }

  private void logHeaderContent(int priority, int methodCount) {
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    if (settings.isShowThreadInfo()) {
      logChunk(priority, HORIZONTAL_DOUBLE_LINE + " Thread: " + Thread.currentThread().getName());
      if (methodCount > 0) {
        logChunk(priority, MIDDLE_BORDER);
      }
    }
    int stackOffset = getStackOffset(trace) + settings.getMethodOffset();
    // The frames are printed outermost first.
    if (methodCount + stackOffset > trace.length) {
      methodCount = trace.length - stackOffset - 1;
    }
    StringBuilder level = new StringBuilder();
    for (int i = methodCount; i > 0; i--) {
      int stackIndex = i + stackOffset;
      if (stackIndex >= trace.length) {
        continue;
      }
      StackTraceElement element = trace[stackIndex];
      logChunk(priority, HORIZONTAL_DOUBLE_LINE + " " + level
          + getSimpleClassName(element.getClassName()) + "." + element.getMethodName()
          + "  (" + element.getFileName() + ":" + element.getLineNumber() + ")");
      level.append("   ");
    }
  }

  private void logContent(int priority, String chunk) {
    String[] lines = chunk.split(System.getProperty("line.separator", "\n"));
    for (String line : lines) {
      logChunk(priority, HORIZONTAL_DOUBLE_LINE + " " + line);
    }
  }

  private void logChunk(int priority, String chunk) {
    LogAdapter adapter = settings.getAdapter();
    switch (priority) {
      case Log.ERROR:
        adapter.e(tag, chunk);
        break;
      case Log.INFO:
        adapter.i(tag, chunk);
        break;
      case Log.VERBOSE:
        adapter.v(tag, chunk);
        break;
      case Log.WARN:
        adapter.w(tag, chunk);
        break;
      case Log.ASSERT:
        adapter.wtf(tag, chunk);
        break;
      case Log.DEBUG:
      default:
        adapter.d(tag, chunk);
        break;
    }
  }

  private static String createMessage(String message, Object... args) {
    return args == null || args.length == 0 || message == null ? message : String.format(message, args);
  }

  private static String getSimpleClassName(String name) {
    int lastIndex = name.lastIndexOf('.');
    return name.substring(lastIndex + 1);
  }

  /**
   * Index of the first frame after the logger's own classes, so the caller's frame comes first.
   */
  private static int getStackOffset(StackTraceElement[] trace) {
    for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
      String name = trace[i].getClassName();
      if (!name.equals(PrettyPrinter.class.getName()) && !name.equals(PrettyLogger.class.getName())) {
        return i - 1;
      }
    }
    return -1;
  }
}
