/*
 * Defines an empty class that has no fields, methods or behavior.
 */
package quote

class SyntheticMarker
