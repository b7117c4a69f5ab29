package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

final class a_2
  implements Consumer<CharSequence>
{
  final TextView val$view;
  
  a_2(TextView view)
  {
    val$view = view;
  }
  
  @Override
  public void accept(CharSequence text)
  {
    // Each emitted value replaces the view's whole text.
    val$view.setText(text);
  }
}
