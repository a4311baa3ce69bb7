/*
 * A marker interface that adds nothing to CaptureSource.
 */
package app.geometry;

public interface PropertySource extends CaptureSource {
}
