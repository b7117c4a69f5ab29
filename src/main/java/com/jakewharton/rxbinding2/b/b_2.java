package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

final class b_2
  implements Consumer<Integer>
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
