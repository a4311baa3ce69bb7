package app.api

/** Keeps only non-null file sizes when summing declared API payload weight. */
internal object NotNullLongFilter : Function1<Long?, Boolean> {
    /**
     * Null sizes are dropped before summing, so the later non-null assertion holds.
     */
    override fun invoke(type: Long?): Boolean = type != null
}
