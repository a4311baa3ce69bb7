package overlay;

import app.events.UpdateListener;
import assets.AssetDependency;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import layout.OverlayKeys;
import texture.OverlayState;
import texture.TextureSource;

/**
 * A clickable button drawn over the 3D view that shows one of two textures (the dimension
 * display's flip button): its state (component OverlayKeys.KEY) holds the texture shown and the
 * screen offset, and a click tells the bound listener.
 */
public final class OverlayController extends SimpleObj {
    /** Shown while the display measures the whole furniture. */
    public final AssetDependency overallTexture;
    /** Shown while the display measures the dimensions. */
    public final AssetDependency dimensionTexture;
    private UpdateListener listener;

    public OverlayController(final AssetDependency overallTexture, final AssetDependency dimensionTexture) {
        super(null);
        this.overallTexture = overallTexture;
        this.dimensionTexture = dimensionTexture;
        // The state engine is built on first use, so the key below finds it.
        ComponentManager.getEngine(OverlayKeys.KEY);
        ComponentManager.addComponentsTo(this, new ComponentKey(OverlayKeys.KEY));
        final OverlayState state = (OverlayState) getComponent(OverlayKeys.KEY);
        state.source = new TextureSource(dimensionTexture);
        addNewComponent(new OverlayComponent(new OverlayButton(state)));
    }

    /** The listener told of each click (replaces the previous one). */
    public void bind(final UpdateListener listener) {
        this.listener = listener;
    }

    /** A click on the button. */
    @SuppressWarnings("unchecked")
    public void click() {
        if (listener != null) listener.onUpdate(null);
    }
}
