/*
 * Ids 0 to 2 for binding variables, matched by ViewBinderMapper's BrIdNames.
 */
package app.resources;

public class DataBindingVariables {
  public static final int _all = 0;

  public static final int title = 1;

  public static final int viewModel = 2;
}
