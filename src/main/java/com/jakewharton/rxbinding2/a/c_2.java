package com.jakewharton.rxbinding2.a;

import android.view.View;

import c.b.e_2;
import c.b.j;

final class c_2
  extends e_2<Object>
{
  private final View view;
  
  c_2(View view)
  {
    this.view = view;
  }
  
  @Override
  protected void c(j<? super Object> observer)
  {
    if (!com.jakewharton.rxbinding2.internal.b_2.b(observer)) {
      return;
    }
    a_2 listener = new a_2(view, observer);
    // The listener is handed to the observer before it is installed, so the observer already holds
    // it when clicks start.
    observer.c(listener);
    // setOnClickListener replaces any listener already on the view, so only the latest subscriber
    // receives clicks.
    view.setOnClickListener(listener);
  }
  
  static final class a_2
    extends io.reactivex.android.b_2
    implements View.OnClickListener
  {
    private final j<? super Object> observer;
    private final View view;
    
    a_2(View view, j<? super Object> observer)
    {
      this.view = view;
      this.observer = observer;
    }
    
    @Override
    public void onClick(View clicked)
    {
      if (!Jb()) {
        observer.S(com.jakewharton.rxbinding2.internal.a_2.INSTANCE);
      }
    }
    
    @Override
    protected void vea()
    {
      // Clears the click listener so the view no longer holds this observer.
      view.setOnClickListener(null);
    }
  }
}
