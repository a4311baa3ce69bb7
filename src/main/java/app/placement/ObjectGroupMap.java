/*
 * Plain HashMap subtype that adds no fields or behaviour.
 */
package app.placement;

import java.util.HashMap;

public final class ObjectGroupMap<K, V> extends HashMap<K, V> {
}
