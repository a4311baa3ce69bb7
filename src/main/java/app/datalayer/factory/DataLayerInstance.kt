package app.datalayer.factory

/** The shared [DataLayer] (null before one is created), for Kotlin callers using the Java-style getter. */
fun DataLayer.Companion.getInstance(): DataLayer? = instance
