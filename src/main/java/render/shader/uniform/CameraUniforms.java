/*
 * Holds static uniform names for camera data together with one CameraUniformSetter per value.
 * UniformRegistrar group 0 registers each label with the setter of the matching name. A label only
 * gets the intended data if its setter's kind selects the matching branch in
 * CameraUniformSetter.render.
 */
package render.shader.uniform;

import app.render4.TimedLabel;

public abstract class CameraUniforms {

    public static final TimedLabel projTrans = new TimedLabel("u_projTrans");
    public static final TimedLabel viewTrans = new TimedLabel("u_viewTrans");
    public static final TimedLabel projViewTrans = new TimedLabel("u_projViewTrans");
    public static final TimedLabel cameraPosition = new TimedLabel("u_cameraPosition");
    public static final TimedLabel cameraDirection = new TimedLabel("u_cameraDirection");
    public static final TimedLabel cameraUp = new TimedLabel("u_cameraUp");
    public static final TimedLabel cameraRight = new TimedLabel("u_cameraRight");
    public static final TimedLabel cameraNearFar = new TimedLabel("u_cameraNearFar");
    public static final TimedLabel screenSize = new TimedLabel("u_screenSize");

    /**
     * Kinds 0 to 8 follow the branch order in CameraUniformSetter.render; changing a number here
     * changes which camera value the paired uniform receives, for example 6 yields the normalized
     * up-cross-direction vector.
     */
    public static final CameraUniformSetter projectionSetter = new CameraUniformSetter(0);
    public static final CameraUniformSetter viewSetter = new CameraUniformSetter(1);
    public static final CameraUniformSetter combinedSetter = new CameraUniformSetter(2);
    public static final CameraUniformSetter cameraPositionSetter = new CameraUniformSetter(3);
    public static final CameraUniformSetter cameraDirectionSetter = new CameraUniformSetter(4);
    public static final CameraUniformSetter cameraUpSetter = new CameraUniformSetter(5);
    public static final CameraUniformSetter cameraRightSetter = new CameraUniformSetter(6);
    public static final CameraUniformSetter cameraNearFarSetter = new CameraUniformSetter(7);
    public static final CameraUniformSetter screenSizeSetter = new CameraUniformSetter(8);

}
