package app.model;

import java.io.Serializable;

/**
 * Base class of {@link Serializable} objects
 */
public abstract class SerializableModel implements Serializable {
}
