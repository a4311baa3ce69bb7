/*
 * Adds no members of its own; it only gives load results a lighting-specific type.
 */
package app.lighting;

import app.assets.api.LoadResult;

public interface LightSource extends LoadResult {

}
