package com.jakewharton.rxbinding2.b;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class c_2
{
  // Consumer that sets the text color of the view.
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> e(@NonNull TextView view)
  {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    // Each call returns a new consumer holding the view. Nothing is attached to the view until
    // values arrive.
    return new b_2(view);
  }
  
  // Consumer that sets the text of the view.
  @CheckResult
  @NonNull
  public static Consumer<? super CharSequence> f(@NonNull TextView view)
  {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    return new a_2(view);
  }
}
