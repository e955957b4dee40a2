package callbacks

/**
 * What a splash-screen exit animation calls when it ends (MainActivity.animateFadeOut and
 * animateScaleOut hand it to AnimatorCallbacks): AdRetryAction, which removes the splash view.
 */
typealias ExitAnimationTarget = () -> Unit
