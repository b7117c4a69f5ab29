/*
 * Shows a short toast saying the tag print failed, using the context of the screen reached through
 * the PrintTagTask.
 */
package com.ixsalia.takeaway;

import android.content.Context;
import android.widget.Toast;

/**
 * 打印标签失败的提示框
 */
class PrintFailedToast implements Runnable {
  final PrintTagTask printTagTask;

  PrintFailedToast(PrintTagTask printTagTask) {
    this.printTagTask = printTagTask;
  }

  @Override
  public void run() {
    Context context = printTagTask.mainTakeOut.context;
    Toast.makeText(context, context.getString(R.string.printer_notify_tag_print_failed), Toast.LENGTH_SHORT).show();
  }
}
