/*
 * Declares an empty class with no body, members or behavior.
 */
package app.datasheet.ui

class EmptyDatasheetStub
