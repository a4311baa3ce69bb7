package subscriptions

/** Keys of the presenter's subscriptions that are not engine channels. */
enum class SubscriptionKey {
    NEXT_PREVIOUS_CONFIGURATION,
}
