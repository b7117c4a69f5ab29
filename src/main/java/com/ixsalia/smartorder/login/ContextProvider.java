package com.ixsalia.smartorder.login;

import android.content.Context;

/**
 * Simple reference to a {@link android.content.Context}.
 */
public interface ContextProvider {

	Context getContext();

}
