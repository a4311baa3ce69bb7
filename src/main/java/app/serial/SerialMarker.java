/*
 * Empty serializable marker; one new instance is emitted for each in-bounds point selection.
 */
package app.serial;

import java.io.Serializable;

public final class SerialMarker implements Serializable {}
