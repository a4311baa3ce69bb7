/*
 * Declares an empty singleton object with no members or behaviour.
 */
package app.dialogs

object EmptyDialogCompanion
