package app.core

import android.util.Log

/** Writes the configurator's load-time reports (parts and database timings) to the log. */
object FurnitureFilter : (Any?) -> Unit {
    override fun invoke(report: Any?) {
        Log.i("LoadMetrics", report.toString())
    }
}
