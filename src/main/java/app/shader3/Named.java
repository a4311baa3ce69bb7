/*
 * Common interface for the shader pieces, each of which is identified by a name string.
 */
package app.shader3;

public interface Named { String getName(); }
