/*
 * Writes the header of the dimensions checker report to a stream. It names the server measurement
 * system of the configuration's catalog and a fixed maximum error.
 */
package scripts

import com.talrerel.osmose.core.model.application.FileStream
import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class DimensionsReportWriter(
    private val configuration: Configuration,
) : (FileStream) -> Unit {
    override fun invoke(stream: FileStream) {
        stream.append("####### Dimensions checker #######\n\nServer measurement system : " + configuration.requireCatalog().measurementSystem().serverValue() + "\n\nError max : 10.0/100\n\n")
    }
}
