/*
 * Pairs a HelpStepFactory initializer, DefaultStateFactory by default, with a volatile slot, so a
 * value written on one thread is seen on others.
 */
package app.ui5

private class LazyValue(var initializer: Function0<HelpStepFactory> = DefaultStateFactory) {

  @Volatile
  var value: HelpStepFactory? = null
}
