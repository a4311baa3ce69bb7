package app.render.material;

/**
 * A material of a model shown in the scene, with the app data attached to it (a
 * {@link app.mesh2.MaterialData} for the parts of a wardrobe, none for others).
 */
public class SceneMaterial {
    private Object userData;

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
