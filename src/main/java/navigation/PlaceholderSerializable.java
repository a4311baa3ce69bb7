/*
 * An empty serializable class with no fields or methods.
 */
package navigation;

import java.io.Serializable;

public final class PlaceholderSerializable implements Serializable {}
