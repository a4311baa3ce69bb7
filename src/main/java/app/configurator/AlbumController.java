package app.configurator;

import app.callbacks3.MessageCallback;

/**
 * The controller of the configurator's photo album: told of the photo chosen in the album list
 * (its position and file), it opens the album full screen at that photo.
 */
public interface AlbumController extends MessageCallback {
}
