package com.jakewharton.rxbinding2.a;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

final class c_2
  extends Observable<Object>
{
  private final View view;
  
  c_2(View view)
  {
    this.view = view;
  }
  
  @Override
  protected void subscribeActual(Observer<? super Object> observer)
  {
    if (!com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(view, observer);
    // The listener is handed to the observer before it is installed, so the observer already holds
    // it when clicks start.
    observer.onSubscribe(listener);
    // setOnClickListener replaces any listener already on the view, so only the latest subscriber
    // receives clicks.
    view.setOnClickListener(listener);
  }
  
  static final class a_2
    extends io.reactivex.android.MainThreadDisposable
    implements View.OnClickListener
  {
    private final Observer<? super Object> observer;
    private final View view;
    
    a_2(View view, Observer<? super Object> observer)
    {
      this.view = view;
      this.observer = observer;
    }
    
    @Override
    public void onClick(View clicked)
    {
      if (!isDisposed()) {
        observer.onNext(com.jakewharton.rxbinding2.internal.Notification.INSTANCE);
      }
    }
    
    @Override
    protected void onDispose()
    {
      // Clears the click listener so the view no longer holds this observer.
      view.setOnClickListener(null);
    }
  }
}
