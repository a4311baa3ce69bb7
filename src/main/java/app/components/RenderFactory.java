package app.components;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

/**
 * Builds one kind of 2D overlay element for an entity from its RenderData.
 */
public interface RenderFactory {
    RenderComponent create(ComponentContainer2 container, RenderData data);
}
