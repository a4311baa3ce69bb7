/*
 * Pairs a cache manager with the session's SceneContext.
 */
package app.scene4;

import app.cache.CacheManager;

public interface SceneLink {
  CacheManager getCacheManager();

  SceneContext getSession();
}
