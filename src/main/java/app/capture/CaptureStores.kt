package app.capture

import app.environment.store.CaptureStore

/**
 * The store of the captures in the local database, which the environments data reads and writes.
 */
internal fun captureStore(data: EnvironmentData): CaptureStore = data.dataLayer.database.session.input
