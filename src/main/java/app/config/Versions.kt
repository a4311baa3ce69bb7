package app.config

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.objects.server.Version

/** The version record of the downloaded catalog, read from the data layer's statics. */
fun getCurrentVersion(dataLayer: DataLayer.Companion): Version = dataLayer.versionData.version
