/*
 * Decoder subtype that declares no members of its own.
 */
package app.model.loader;

public interface SceneDecoder extends Decoder {
}
