package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import c.b.c.f_2;

final class a_2
  implements f_2<CharSequence>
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
