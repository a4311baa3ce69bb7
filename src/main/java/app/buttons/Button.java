package app.buttons;

import app.arrangement.ButtonArrangement;
import app.descriptors.Descriptor;
import app.render.SpriteRenderer;
import assets.AssetDependency;
import rendering.SpriteDrawer;
import view.CatalogRecyclerHost;

/**
 * A square button of a toolbar drawn over the scene: the texture of its asset at its origin, at
 * the toolbar's opacity (alpha). The texture is loaded when the toolbar registers the button.
 */
public class Button extends CatalogRecyclerHost {
    public final Descriptor asset;
    public AssetDependency texture;
    /** 0 hides the button, 1 draws it opaque. */
    public float alpha = 1.0f;

    public Button(final ButtonArrangement arrangement, final Descriptor asset, final int size) {
        super(arrangement);
        this.asset = asset;
        this.size.set(size, size);
    }

    /** The asset shown now. */
    public Descriptor shownAsset() {
        return asset;
    }

    /** The texture shown now. */
    public AssetDependency shownTexture() {
        return texture;
    }

    @Override
    public void drawSelf(final SpriteDrawer renderer) {
    }

    @Override
    public void drawTopSelf(final SpriteDrawer renderer) {
        final AssetDependency shown = shownTexture();
        if (shown == null || alpha <= 0.0f) return;
        final SpriteRenderer sprites = (SpriteRenderer) renderer;
        sprites.setColor(1.0f, 1.0f, 1.0f, alpha);
        sprites.drawTexture(shown, origin.x, origin.y, size.x, size.y);
        sprites.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
