package com.jakewharton.rxbinding2.a;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public final class b_2
{
  // Emits an item for every click on the view.
  @CheckResult
  @NonNull
  public static Observable<Object> Q(@NonNull View view)
  {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    // Nothing is attached to the view here. c_2 installs a click listener on each subscription.
    return new c_2(view);
  }
  
  // Sets the view visible on true and to the given visibility on false.
  @CheckResult
  @NonNull
  public static Consumer<? super Boolean> c(@NonNull View view, int visibilityWhenFalse)
  {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. Only the last two are accepted, since
    // VISIBLE on false would never change the view.
    if (visibilityWhenFalse != 0)
    {
      if ((visibilityWhenFalse != 4) && (visibilityWhenFalse != 8)) {
        throw new IllegalArgumentException("Must set visibility to INVISIBLE or GONE when false.");
      }
      return new a_2(view, visibilityWhenFalse);
    }
    throw new IllegalArgumentException("Setting visibility to VISIBLE when false would have no effect.");
  }
  
  // Sets the view visible on true and gone on false.
  @CheckResult
  @NonNull
  public static Consumer<? super Boolean> R(@NonNull View view)
  {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    // 8 is View.GONE.
    return c(view, 8);
  }
}
