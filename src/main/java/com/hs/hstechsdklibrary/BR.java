package com.hs.hstechsdklibrary;

/**
 * Binding variable ids of the SDK's layouts; the same numbers as the app's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 2;
}
