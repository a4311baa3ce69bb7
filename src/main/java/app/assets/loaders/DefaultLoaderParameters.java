/*
 * A final AssetParameters subclass that adds no fields or behaviour of its own.
 */
package app.assets.loaders;

import params.AssetParameters;

public final class DefaultLoaderParameters extends AssetParameters {
}
