package analytics2

/**
 * Creates a new CategoryActionFiller (the category tracker) on each call.
 */
internal object AnalyticsStateFactory : () -> CategoryActionFiller {
    override fun invoke(): CategoryActionFiller {
        return CategoryActionFiller()
    }
}
