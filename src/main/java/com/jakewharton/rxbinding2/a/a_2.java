package com.jakewharton.rxbinding2.a;

import android.view.View;

import io.reactivex.functions.Consumer;

final class a_2
  implements Consumer<Boolean>
{
  final View val$view;
  final int MGa;
  
  a_2(View view, int visibilityWhenFalse)
  {
    val$view = view;
    MGa = visibilityWhenFalse;
  }
  
  @Override
  public void accept(Boolean value)
  {
    // 0 is View.VISIBLE. On false the view gets the visibility the factory checked, INVISIBLE or
    // GONE.
    val$view.setVisibility(value.booleanValue() ? 0 : MGa);
  }
}
