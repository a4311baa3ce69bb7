/*
 * Declares a class with only a private constructor, so nothing outside it can create one.
 */
package chooser.lambdas

class ShadesChooserCompanion private constructor()
