package app.rating

import app.analytics.PreferencesDataSource
import app.datalayer.factory.DataLayer

/** Gives [EventTracker.tracker] the local preferences that the rating events read and write. */
object TrackerInitializer : () -> PreferencesDataSource {
    override fun invoke(): PreferencesDataSource = DataLayer.preferencesData
}
