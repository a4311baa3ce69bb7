/*
 * A Renderable with no members of its own, which GameApp hands out as its Renderable service.
 */
package app.core2;

public final class EmptyHandler implements renderables.Renderable {}
