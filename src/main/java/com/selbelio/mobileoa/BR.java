/*
 * Integer ids that data binding uses for its bindable variable names.
 */
package com.selbelio.mobileoa;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int viewModel = 2;
}
