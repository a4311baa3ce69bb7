package textures;

import app.descriptors.Descriptor;
import assets.AssetDependency;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;

/**
 * A loaded cube map (an environment's sky or reflection), with the far and near distances of the
 * skybox it was made for.
 */
public final class CubeMapHandle extends AssetDependency {
    public final Cubemap cubemap;
    /** The cube map with its filters and wraps, as shaders bind it. */
    public final TextureDescriptor<Cubemap> descriptor;
    public float far;
    public float near;
    /** The environment level's offset and coefficient, as the PBR shader reads them. */
    public float offset;
    public float coeffs = 1.0F;

    /** The faces in the order negative x, positive x, negative y, positive y, negative z, positive z. */
    public CubeMapHandle(Descriptor source, FileHandle negativeX, FileHandle positiveX, FileHandle negativeY,
            FileHandle positiveY, FileHandle negativeZ, FileHandle positiveZ, float far, float near) {
        super(source);
        this.cubemap = new Cubemap(positiveX, negativeX, positiveY, negativeY, positiveZ, negativeZ);
        this.descriptor = new TextureDescriptor<>(this.cubemap);
        this.far = far;
        this.near = near;
    }

    @Override
    public int getWidth() {
        return this.cubemap.getWidth();
    }

    @Override
    public int getHeight() {
        return this.cubemap.getHeight();
    }

    @Override
    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        this.cubemap.setFilter(minFilter, magFilter);
        this.descriptor.minFilter = minFilter;
        this.descriptor.magFilter = magFilter;
    }

    @Override
    public void setWrap(TextureWrap uWrap, TextureWrap vWrap) {
        this.cubemap.setWrap(uWrap, vWrap);
        this.descriptor.uWrap = uWrap;
        this.descriptor.vWrap = vWrap;
    }

    @Override
    public void dispose() {
        this.cubemap.dispose();
    }
}
