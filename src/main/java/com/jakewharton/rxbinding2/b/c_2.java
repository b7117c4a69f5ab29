package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import c.b.c.f_2;

public final class c_2
{
  // Consumer that sets the text color of the view.
  @CheckResult
  @NonNull
  public static f_2<? super Integer> e(@NonNull TextView view)
  {
    com.jakewharton.rxbinding2.internal.b_2.i(view, "view == null");
    // Each call returns a new consumer holding the view. Nothing is attached to the view until
    // values arrive.
    return new b_2(view);
  }
  
  // Consumer that sets the text of the view.
  @CheckResult
  @NonNull
  public static f_2<? super CharSequence> f(@NonNull TextView view)
  {
    com.jakewharton.rxbinding2.internal.b_2.i(view, "view == null");
    return new a_2(view);
  }
}
