package states

/** The cart is being loaded: its screen shows the loading view. */
object CartLoadingState
