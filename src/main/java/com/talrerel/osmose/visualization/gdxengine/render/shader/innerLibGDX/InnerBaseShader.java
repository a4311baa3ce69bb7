package com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX;

import app.render4.RenderCallback;
import app.render4.RenderStep;
import app.render4.TimedLabel;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;

/**
 * LibGDX's BaseShader taking the app's uniform labels and setters: a RenderStep of index 0 is set
 * once per begin() (global), any other setter for each renderable.
 */
public abstract class InnerBaseShader extends BaseShader {

    public final int register(final TimedLabel label, final RenderCallback callback) {
        return register(new Uniform(label.label, label.timeout), new Setter() {
            @Override
            public boolean isGlobal(BaseShader shader, int inputID) {
                return callback instanceof RenderStep && ((RenderStep) callback).index == 0;
            }

            @Override
            public void set(BaseShader shader, int inputID, Renderable renderable, Attributes combinedAttributes) {
                callback.render((InnerBaseShader) shader, inputID, renderable, combinedAttributes);
            }
        });
    }
}
