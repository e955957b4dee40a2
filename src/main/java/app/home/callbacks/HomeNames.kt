/*
 * Aliases only: each name is its target class, with nothing added or converted.
 */
package app.home.callbacks

/** The names under which DelayedSetupCoroutine reaches the home screen's listeners. */
typealias HomeSliderListener = SliderValueListener

typealias HomeDialogClickListener = DialogClickListener

typealias HomeDismissListener = DismissDialogListener
