/*
 * Declares an empty singleton object with no members or state.
 */
package app.export2

object WriterCompanion
