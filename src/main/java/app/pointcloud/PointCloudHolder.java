package app.pointcloud;

import app.poi.ComponentFactory2;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

/**
 * The point cloud engine: it keeps the container of the cloud built from the tracked points, so
 * a new cloud replaces the old one, and the settings it is drawn with.
 */
public final class PointCloudHolder extends Engine {
    public static final int ID = ComponentManager.registerFactory(new ComponentFactory2(10));
    public static final PointCloudConfig settings = new PointCloudConfig();

    /**
     * The container of the current cloud, or null when no cloud is shown.
     */
    public ComponentHolder component;

    @Override
    public int[] getDependencies() {
        return new int[0];
    }

    @Override
    public int getEngineId() {
        return ID;
    }

    @Override
    public Component buildComponent(ComponentContainer2 holder, ComponentKey key) {
        return null;
    }
}
