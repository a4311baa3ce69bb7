/*
 * Loads textures and cube maps by path through the skin returned by SceneRenderer.getSkin(), then
 * applies the filter and wrap settings kept in its fields. The constructor's selector decides
 * those fields. A value other than 1 sets both filters to Linear and both wraps to Repeat, while 1
 * stores only a 1024-slot ArrayBlockingQueue in endValue. Both load methods take the same steps:
 * describe the asset, load it, set filter, set wrap, return it.
 */
package app.assets;

import app.scene2.SceneRenderer;
import textures.CubeMapHandle;
import app.descriptors.ProviderDescriptor;
import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;
import assets.AssetDependency;
import app.resolution.AssetResolutionContext;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

public final class AssetLoader2 implements AssetResolutionContext {
  public Comparable startWrap;
  public Enum endWrap;
  public Comparable startValue;
  public final Serializable endValue;
  public boolean loaded;

  public AssetLoader2(final int i) {
    switch (i) {
      case 1:
        // Selector 1 leaves startValue, startWrap and endWrap null and puts a bounded queue of
        // capacity 1024 where the default case puts a filter.
        endValue = new ArrayBlockingQueue(1024);
        break;
      default:
        // Default case: both filter slots share one Linear value and both wrap axes share Repeat.
        final TextureFilter linear = TextureFilter.Linear;
        startValue = linear;
        endValue = linear;
        final TextureWrap repeat = TextureWrap.Repeat;
        endWrap = repeat;
        startWrap = repeat;
        loaded = false;
        break;
    }
  }

  @Override
  public final AssetDependency load(final String path) {
    final ProviderDescriptor descriptor =
      new ProviderDescriptor(path, null, AssetDependency.class, false);

    final AssetDependency texture =
      (AssetDependency) SceneRenderer.getSkin().load(descriptor);
    // endValue fills the first filter slot and startValue the second; after the default
    // constructor both hold Linear, so their order has no visible effect.
    texture.setFilter((TextureFilter) endValue, (TextureFilter) startValue);
    texture.setWrap((TextureWrap) startWrap, (TextureWrap) endWrap);
    return texture;
  }

  @Override
  public final CubeMapHandle loadCubeMap(final String path) {
    final ProviderDescriptor descriptor =
      new ProviderDescriptor(path, null, CubeMapHandle.class, false);

    final CubeMapHandle cubeMap =
      (CubeMapHandle) SceneRenderer.getSkin().load(descriptor);
    cubeMap.setFilter((TextureFilter) endValue, (TextureFilter) startValue);
    cubeMap.setWrap((TextureWrap) startWrap, (TextureWrap) endWrap);
    return cubeMap;
  }
}
