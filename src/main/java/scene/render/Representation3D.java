package scene.render;

import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import app.core.ValueUtils;
import app.descriptors.Descriptor;
import app.events.UpdateListener;
import app.geometry2.Matrix42;
import app.material2.TextureUsageAttribute;
import app.materials.ModelBundle;
import app.materials.NamedMaterial;
import app.materials.TexturedMaterial;
import app.mesh.MeshSource;
import app.mesh2.MeshPartBounds;
import app.mesh2.ModelMaterial;
import app.scene3d.ModelRenderable;
import app.scene5.FunctionAdapter;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import app.assets.api.AssetLoadException;
import material.properties.TextureSource;
import rendering.base.UsageProperty;
import app.mesh2.ComponentValueIterator;
import app.mesh.MeshBuffer;
import model.RenderNode;
import model.MaterialSlot;
import iteration.BodyFilter;
import iteration.Condition;
import iteration.MappedIterable;
import iteration.Queries;
import shader.ShaderType;
import shader.StencilInfo;
import material.types.Key;
import app.geometry.Vec2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Component holding one model's mesh buffer, its visibility and the material asset applied to each
 * group name.
 */
public final class Representation3D implements Component, UpdateListener {

  /** The asset last applied to each material group, by group name. */
  public final HashMap materialsByName;

  public final InnerArray shaderRegistry;

  /**
   * The instance in charge of rendering the model.
   */
  public final MeshBuffer renderable;
  public final ComponentContainer2 sceneComponents;

  /**
   * The shader description used when rendering the model.
   */
  public StencilInfo shaderDescription;
  public boolean visible;

  /**
   * Instantiates a new 3D representation.
   *
   * @param owner Where it loads and stores components locally.
   * @param source Indicates where the model comes from.
   */
  public Representation3D(
      final ComponentContainer2 owner,
      final Descriptor source) {
    super();
    // Keys are group name strings even though the declared type parameters say Descriptor.
    this.materialsByName = new HashMap<Descriptor, Descriptor>();
    this.shaderRegistry = new InnerArray();
    this.shaderDescription = new StencilInfo(ShaderType.SCENE_SHADER);
    this.visible = true;

    // Only mesh source descriptors are accepted; any other type raises ReflectionKey with a null
    // cause.
    if (source.type == MeshSource.class) {
      final ComponentCache cache =
          (ComponentCache) owner.requireComponent(ComponentUpdateSystem.TYPE_ID);
      this.renderable = (MeshBuffer) cache.getOrCreate(MeshBuffer.class, source);
      this.sceneComponents = owner;
      this.shaderDescription.shaderKey =
          ((ModelRenderable) this.renderable).source.getShaderKey();
    } else {
      throw new ReflectionKey(
          "[Representation3D]: The asset "
              + source.name
              + " isn't a model asset: "
              + source.getClass().getSimpleName(),
          null);
    }
  }

  @Override
  public final int getTypeId() {
    return SceneRenderer.renderKey;
  }

  /**
   * Nothing to release here; cached meshes and materials are freed through removeAsset.
   */
  @Override
  public final void dispose() {}

  @Override
  public final void activate() {
    this.visible = true;
  }

  @Override
  public final void release() {
    this.visible = false;
  }

  /**
   * Applies the materials of {@code newAsset} to the nodes whose material belongs to {@code
   * groupName}.
   *
   * @param newAsset The asset pointing to a material bundle.
   * @param groupName The material ids to look for before applying {@code newAsset} to them.
   * @return {@code true} if at least one material has been replaced, {@code false} otherwise.
   */
  public final boolean applyAsset(final Descriptor newAsset, final InnerArray groupName) {
    try {
      final ComponentCache cache =
          (ComponentCache) this.sceneComponents.requireComponent(ComponentUpdateSystem.TYPE_ID);
      // If no node matched, the bundle just loaded is removed again, so the cache keeps no unused
      // entry.
      if (!this.applyMaterials((ModelBundle) cache.getOrCreate(ModelBundle.class, newAsset),
          groupName)) {
        this.removeAsset(cache, newAsset);
        return false;
      }
      
      // Old assets are gathered by name, so an asset replaced in several groups is removed only
      // once.
      final HashMap trashBin = new HashMap<String, Descriptor>();
      
      final Iterator iterator = groupName.iterator();
      while (iterator.hasNext()) {
        final String groupName2 = (String) iterator.next();
        final Descriptor
            previousModel = (Descriptor) this.materialsByName.get(groupName2);
        
        if (previousModel != null) {
          trashBin.put(previousModel.name, previousModel);
        }
        
        // Every requested group is recorded, including groups that had no matching node.
        this.materialsByName.put(groupName2, newAsset);
      }
      
      final Iterator iterator2 = trashBin.entrySet().iterator();
      while (iterator2.hasNext()) {
        final Map.Entry previousMaterial = (Map.Entry) iterator2.next();
        // Re-applying the asset already in use must not remove it from the cache.
        if (!((String) previousMaterial.getKey()).equals(newAsset.name)) {
          this.removeAsset(cache, (Descriptor) previousMaterial.getValue());
        }
      }
      return true;
    } catch (AssetLoadException exception) {
      throw new ShininessKey(
          ValueUtils.appendStrings(
              new StringBuilder("An error occured when applying \"")
                  .append(newAsset.name)
                  .append("\" to \""),
              ((ModelRenderable) this.renderable).source.getDescriptor().name,
              "\":"),
          exception);
    }
  }

  /**
   * Replaces, in each node whose material id is in nodeNames, the material with a copy of each
   * bundle material that targets that id. A bundle material with an empty target list applies to
   * every matching node. Returns whether any node changed.
   */
  public final boolean applyMaterials(final ModelBundle bundle, final InnerArray nodeNames) {
    boolean result = false;
    final Iterator nodes = ((ModelRenderable) this.renderable).renderer.iterator();
    while (nodes.hasNext()) {
      final RenderNode node = (RenderNode) nodes.next();
      if (!Representation3D.matchesGroup(nodeNames, node)) {
        continue;
      }

      final String materialName = ((ModelMaterial) node.getMaterial()).material.id;
      final Iterator bundleMaterials = bundle.meshes.iterator();
      while (bundleMaterials.hasNext()) {
        final TexturedMaterial newMaterialFound = (TexturedMaterial) bundleMaterials.next();
        final InnerArray targets = newMaterialFound.texture;
        if (targets.isEmpty() || targets.contains(materialName)) {
          final ModelMaterial modifiedNode =
              new ModelMaterial(
                  (NamedMaterial) newMaterialFound.copy(),
                  materialName,
                  newMaterialFound.key);
          final Vec2 MODEL_SPACE_SIZE = ((MeshPartBounds) node.getRenderable()).color;
          final Condition isTextureAttributeQuery = new FunctionAdapter(22);
          // Scale the copied textures to the node's size, converting their pixels to millimetres
          // through their dpi.
          final Iterator attributes = new ComponentValueIterator(modifiedNode, null);
          while (attributes.hasNext()) {
            final Object texture = attributes.next();
            if (!isTextureAttributeQuery.matches(texture)) {
              continue;
            }
            final TextureSource value =
                (TextureSource) ((UsageProperty) texture).getValue();
            // Scale is set only when node size, dpi and pixel size are all nonzero, which avoids
            // division by zero. Example: 1000 px at 254 dpi is 100 mm, so a 200 mm wide node gives
            // scaleU 2.
            if (!MODEL_SPACE_SIZE.isZero() && value.textureAttr.textureInfo.getDpi() != 0) {
              final TextureUsageAttribute source = value.textureAttr;
              if (!source.textureInfo.getPixelSize().isZero()) {
                final float scaleU =
                    MODEL_SPACE_SIZE.x
                        / (source.textureInfo.getPixelSize().x
                            * 25.4F
                            / source.textureInfo.getDpi());
                final float scaleV =
                    MODEL_SPACE_SIZE.y
                        / (source.textureInfo.getPixelSize().y
                            * 25.4F
                            / source.textureInfo.getDpi());
                source.scaleU = scaleU;
                source.scaleV = scaleV;
              }
            }
          }
          // The ambient and bump textures of the old material carry over to the new one.
          final Key uniquenessKey =
              Key.AMBIENT_TEXTURE_USAGE;
          final UsageProperty ambientAttribute =
              ((ModelMaterial) node.getMaterial()).findAttribute(uniquenessKey);
          if (ambientAttribute != null) {
            modifiedNode.attributeSlot(uniquenessKey).copyFrom(ambientAttribute);
          }
          final Key bumpKey =
              Key.BUMP_TEXTURE_USAGE;
          final UsageProperty materialAttribute =
              ((ModelMaterial) node.getMaterial()).findAttribute(bumpKey);
          if (materialAttribute != null) {
            modifiedNode.attributeSlot(bumpKey).copyFrom(materialAttribute);
          }
          // When several bundle materials target the same id, the last one set wins.
          node.setMaterial(modifiedNode);
          result = true;
        }
      }
    }

    return result;
  }

  /**
   * The material zones of this instance: the material id of each of its nodes that has one, once
   * each.
   */
  public final InnerArray getZones() {
    final InnerArray zones = new InnerArray();
    final Iterator nodes = ((ModelRenderable) this.renderable).renderer.iterator();
    while (nodes.hasNext()) {
      final RenderNode node = (RenderNode) nodes.next();
      if (hasMaterial(node) && !zones.contains(materialName(node))) zones.add(materialName(node));
    }
    return zones;
  }

  /**
   * Finds the first node of this instance matching {@code nodeName} and returns the attribute of
   * its material for {@code key}.
   *
   * @param nodeName Identifies the node to find textures from.
   * @param key Indicates which attribute to return from the found material.
   * @return The attribute for {@code key}, or {@code null}.
   */
  public final UsageProperty findMaterialTexture(final String nodeName, final Key key) {
    final app.poi.NameMatcher selector =
        new app.poi.NameMatcher(
            nodeName,
            (int) 12);
    // Returns null when no node matches.
    // A node without material (an .obj group's node, named as its part's material) has no attribute.
    RenderNode name =
        (RenderNode) Queries.first(selector, ((ModelRenderable) this.renderable).renderer);
    if (name == null || name.getMaterial() == null) {
      return null;
    }
    
    return ((ModelMaterial) name.getMaterial()).findAttribute(key);
  }

  /** The names of this instance's nodes, each of which may hold material attributes. */
  public final Iterable getAttributeNames() {
    final InnerArray names = new InnerArray();
    for (final Object node : ((ModelRenderable) this.renderable).renderer) names.add(((RenderNode) node).id());
    return () -> new functional.IteratorWrapper(names.iterator());
  }

  /** The attribute for key of the material of the node named name, or null. */
  public final UsageProperty getAttribute(final String name, final Key key) {
    return findMaterialTexture(name, key);
  }

  /**
   * Returns a new query over the nodes contained within this instance.
   *
   * @return The new query.
   */
  public final MappedIterable nodeQuery() {
    final BodyFilter usedCacheByKey =
        new BodyFilter(
            new FunctionAdapter(23), ((ModelRenderable) this.renderable).renderer);
    return new MappedIterable(new FunctionAdapter(24), usedCacheByKey);
  }

  public static boolean testHasMaterial(RenderNode node) {
    return hasMaterial(node);
  }

  public static boolean testSameMaterial(RenderNode node, MaterialSlot material) {
    return sameMaterial(node, material);
  }

  public static boolean testHasMaterialFlag(RenderNode node) {
    return hasMaterialFlag(node);
  }

  public static boolean testHasMaterialNamed(final String materialName, RenderNode node) {
    return hasMaterialNamed(materialName, node);
  }

  public static boolean testHasMaterialCheck(RenderNode node) {
    return hasMaterialCheck(node);
  }

  public static boolean testMatchesGroup(final InnerArray nodeNames, RenderNode node) {
    return matchesGroup(nodeNames, node);
  }

  public static String getMaterialName(RenderNode node) {
    return materialName(node);
  }

  public static boolean testIsTextureAttribute(final UsageProperty attribute) {
    return isTextureAttribute(attribute);
  }

  private static boolean hasMaterial(RenderNode node) {
    final boolean data = node.getMaterial() != null;
    return data;
  }

  private static boolean sameMaterial(RenderNode node, MaterialSlot material) {
    // Compares ids with == by reference, not with equals.
    return ((ModelMaterial) material).material.id
        == ((ModelMaterial) node.getMaterial()).material.id;
  }

  private static boolean hasMaterialFlag(RenderNode node) {
    return node.getMaterial() != null;
  }

  private static boolean hasMaterialNamed(final String materialName, RenderNode node) {
    return node.getMaterial() != null
        && ((ModelMaterial) node.getMaterial()).material.id.equals(materialName);
  }

  private static boolean hasMaterialCheck(RenderNode node) {
    return node.getMaterial() != null;
  }

  private static String materialName(RenderNode node) {
    return ((ModelMaterial) node.getMaterial()).material.id;
  }

  /**
   * A node matches when it has a material whose id is in nodeNames and is not the shadow material,
   * so shadow materials are never replaced.
   */
  private static boolean matchesGroup(final InnerArray nodeNames, RenderNode node) {
    return node.getMaterial() != null
        && nodeNames.contains(((ModelMaterial) node.getMaterial()).material.id)
        && !((ModelMaterial) node.getMaterial())
            .material.id.equals("Material__Shadow");
  }

  private static boolean isTextureAttribute(final UsageProperty attribute) {
    return attribute.getValue() instanceof TextureSource;
  }

  @Override
  public void onUpdate(Object sourceObject) {
    final MeshBuffer parent = this.renderable;
    parent.setTransform((Matrix42) sourceObject);
  }

  /**
   * Removes the asset from the cache and unloads it, unless any group still uses an asset with the
   * same name.
   */
  public final void removeAsset(final ComponentCache cache, final Descriptor source) {
    /*
     * Here we check if any of the other groups are using the asset we are considering to be
     * deleted. If that's the case we do not use it.
     */
    for (final Descriptor value : (Collection<Descriptor>) materialsByName.values()) {
      if (value.name.equals(source.name)) {
        return;
      }
    }

    // Unloading happens only when the cache really held the entry, so a repeated call does
    // nothing.
    if (cache.cache.remove(source) != null) {
      final ComponentUpdateSystem parentSystem = cache.owner;
      parentSystem.getClass();
      // Sticky assets are unloaded through meshUpdater and all others through objectUpdater.
      if (source.sticky) {
        parentSystem.meshUpdater.unload(source);
      } else {
        parentSystem.objectUpdater.unload(source);
      }
    }
  }
}
