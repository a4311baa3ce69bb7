/*
 * Swaps a button's asset and texture for checked versions while checked is true; Button draws
 * through shownTexture, so flipping checked changes the image on the next draw.
 */
package app.buttons;

import app.arrangement.ButtonArrangement;
import app.descriptors.Descriptor;
import assets.AssetDependency;

/** A button with a checked state, shown with its checked asset while checked. */
public class ToggleButton extends Button {
    public final Descriptor checkedAsset;
    /**
     * Loaded by ButtonLayout.register; while it is null and checked is set, nothing is drawn.
     */
    public AssetDependency checkedTexture;
    public boolean checked;

    public ToggleButton(final ButtonArrangement arrangement, final Descriptor asset, final Descriptor checkedAsset, final int size) {
        super(arrangement, asset, size);
        this.checkedAsset = checkedAsset;
    }

    @Override
    public Descriptor shownAsset() {
        return checked ? checkedAsset : asset;
    }

    @Override
    public AssetDependency shownTexture() {
        return checked ? checkedTexture : texture;
    }
}
