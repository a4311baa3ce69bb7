package app.analytics

/**
 * A key of the local preferences table: the stored key name and the type of its value.
 * [T] is the Kotlin type that [PreferencesDataSource] reads and stores under it.
 */
class PreferenceKey<T> private constructor(
    @JvmField val internalKey: String,
    @JvmField val type: ValueType,
) {
    override fun toString(): String = internalKey

    companion object {
        /** The secondary user chosen among the catalog accesses ("" when there is no choice). */
        @JvmField
        val SELECTED_SECONDARY_USER_ID = PreferenceKey<String?>("selected_secondary_user_id", ValueType.STRING)

        /** How many times the store feedback prompt was declined. */
        @JvmField
        val STORE_FEEDBACK_DECLINE_COUNT = PreferenceKey<Int?>("store_feedback_decline_count", ValueType.INT)

        /** The answer given to the app rating prompt (0 while none is given). */
        @JvmField
        val RATING_STATE = PreferenceKey<Int?>("rating_state", ValueType.INT)

        /** How many starts the app rating prompt was last postponed by (AppRatingTrigger). */
        @JvmField
        val RATING_POSTPONED_STARTS = PreferenceKey<Int?>("rating_postponed_starts", ValueType.INT)

        /** How many times the app was started (AppStartEvent). */
        @JvmField
        val APP_START_COUNT = PreferenceKey<Int?>("app_start_count", ValueType.INT)
    }
}
