package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import c.b.c.f_2;

final class b_2
  implements f_2<Integer>
{
  final TextView val$view;
  
  b_2(TextView view)
  {
    val$view = view;
  }
  
  @Override
  public void accept(Integer color) throws Exception
  {
    // The value is a color int, not a resource id. A null value throws when unboxed.
    val$view.setTextColor(color.intValue());
  }
}
