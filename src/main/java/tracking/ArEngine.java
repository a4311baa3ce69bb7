/*
 * Identifies which augmented-reality engine backend is in use.
 */
package tracking;

public enum ArEngine {
    VUFORIA_ENGINE,
    METAIO_ENGINE,
    WIKITUDE_ENGINE,
    ARKIT_ENGINE,
    ARCORE_ENGINE,
    BRIDGE_ENGINE
}
