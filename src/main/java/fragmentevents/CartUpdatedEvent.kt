package fragmentevents

import com.talrerel.osmose.android.activities.fragments.CartFragment

/** The cart rows of [fragment] changed: its total is computed again. */
class CartUpdatedEvent(val fragment: CartFragment)
