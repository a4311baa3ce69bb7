package app.model2;

import app.innermodel.InnerModel;
import app.material.MaterialFactory;
import params.AssetParameters;

/**
 * Base of the readers that fill an inner model from one model file: the material factory of the
 * format, the loading parameters and the parsed source.
 */
public abstract class AbstractLoader {
    public final MaterialFactory helpers;
    public final AssetParameters assets;
    public final Object data;

    public AbstractLoader(MaterialFactory helpers, AssetParameters assets, Object data) {
        this.helpers = helpers;
        this.assets = assets;
        this.data = data;
    }

    public abstract void loadModel(InnerModel model);
}
