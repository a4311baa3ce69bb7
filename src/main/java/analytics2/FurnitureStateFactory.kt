/*
 * Returns a new FurnitureTracker on each call.
 */
package analytics2

internal object FurnitureStateFactory : () -> FurnitureTracker {
    override fun invoke(): FurnitureTracker {
        return FurnitureTracker()
    }
}
