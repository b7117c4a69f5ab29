/*
 * Receives a chosen date string, shows it in the date label, stores it as the order date, then
 * refreshes the screen.
 */
package com.ixsalia.takeaway;

class DateSelectedListener implements OnDateSelectedListener {
  final DateClickListener dateClickListener;

  DateSelectedListener(DateClickListener dateClickListener) {
    this.dateClickListener = dateClickListener;
  }

  @Override
  public void getDate(String date) {
    dateClickListener.mainTakeOut.tv_takeout_date.setText(date);
    dateClickListener.mainTakeOut.orderDate = date;
    dateClickListener.mainTakeOut.refresh();
  }
}
