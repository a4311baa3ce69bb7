/*
 * Holds one capture's state: the original and corrected photo paths, the camera at capture time
 * and the current camera, field of view, a mask, drawn lines, and a fixed capture type and 3D
 * mode. Static helpers name capture files, either from the clock or by inserting a suffix before a
 * path's extension. fillFromConverter fills a capture from a placement and saves its image to the
 * user capture directory. Photo getters check the file on disk and fall back from the original to
 * the corrected photo. copyIn copies state between instances, while copyFiles duplicates the files
 * on disk.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments.captures;

import app.render.PixelBuffer;

import app.flow.continuations.StateDelegate;

import app.files.FileCache;

import app.geometry.CaptureSource;
import app.geometry.ObjectState;
import app.geometry.Vector32;

import textures.Texture2D;


import app.context.AppContext;
import app.startup.Navigator;

import app.model.furniture.Placement;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.DirectoryType;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * Represents a capture: its photos, camera and mask.
 *
 * This is an abstract class - see subclasses for actual implementations.
 */
public abstract class BaseCapture implements Capture, Comparable<BaseCapture> {

    /**
     * Discriminator.
     */
    public enum CaptureType {
        /**
         * Regular capture.
         */
        USER,
        /**
         * Whitepage capture
         */
        WHITEPAGE,
    }

    /**
     * Class that holds mask state.
     */
    public static class Mask implements Serializable {

        /**
         * Path of the mask image on disk.
         */
        public String maskAsImage;
        /**
         * Mask as string
         */
        public String maskAsString;
        /**
         * -1 = no id
         */
        private long id = -1;

        /**
         * Deletes the image file before forgetting its path. The id is kept, so a cleaned mask can
         * still differ in equals from one with another id.
         */
        public void cleanMask() {
            Model.files().deleteIfExist(maskAsImage);
            maskAsImage = null;
            maskAsString = null;
        }

        @Override public boolean equals(Object o) {
            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }
            Mask mask = (Mask) o;
            // Id, string and image path all take part, the same three fields hashCode uses.
            if (id != mask.id) { return false; }
            if (!CommonUtils.equalsNullable(maskAsString, mask.maskAsString)) { return false; }
            return CommonUtils.equalsNullable(maskAsImage, mask.maskAsImage);
        }

        @Override public int hashCode() {
            int result = 0;
            result = CommonUtils.combineHash(result, id);
            result = CommonUtils.combineHash(result, maskAsString);
            result = CommonUtils.combineHash(result, maskAsImage);
            return result;
        }

        public boolean isValid() {
            // Needs a non-empty mask string and an image file that still exists on disk. A mask
            // whose file was deleted elsewhere becomes invalid even with its string set.
            return maskAsString != null
                    && !maskAsString.isEmpty()
                    && Model.files().fileIfExist(maskAsImage) != null;
        }

        public long id() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }


        /**
         * Only replaces the two paths. Unlike cleanMask, this leaves the previous image file on
         * disk.
         */
        public void setMask(String maskImage, String maskString) {
            this.maskAsImage = maskImage;
            this.maskAsString = maskString;
        }
    }

    /**
     * Appended on the path of the temporary capture: e.g.
     * file.jpg will have file_temp.jpg for a temporary capture.
     */
    private static final String TEMP_SUFFIX = "_temp";

    /**
     * Same as {#link Capture#TEMP_SUFFIX} for corrected files.
     */
    private static final String CORRECTED_SUFFIX = "_corrected";

    /**
     * Generates a capture file name
     *
     * @return a file name based on the current time, ending in .jpg
     */
    public static String captureFileName() {
        // Dividing the milliseconds by 10 gives a name that changes every 10 ms. At 1700000000123
        // ms it returns 170000000012.jpg, so two calls within the same 10 ms return the same name.
        return System.currentTimeMillis() / 10 + ".jpg";
    }

    public static String correctedCapturePath(String originalCapturePhoto) {
        // Example: /caps/170.jpg becomes /caps/170_corrected.jpg.
        return getFileName(originalCapturePhoto, CORRECTED_SUFFIX);
    }

    /**
     * Fills a capture from the camera state and image held by a converter.
     *
     * @param capture Capture instance to be filled.
     * @param objectState Converter holding the captured camera state and image.
     * @return the converted camera state, with the path of the saved image.
     */
    public static <T extends ObjectState> T fillFromConverter(
            BaseCapture capture,
            CaptureSource objectState
    ) {
        String fileName = captureFileName();

        // The source must be a StateDelegate, or the cast throws ClassCastException.
        Placement placement = ((StateDelegate) objectState).session;
        // Each vector is rebuilt component by component into new Vector32 objects, so the returned
        // state shares no vectors with the placement.
        final ObjectState prepare = new ObjectState();
        prepare.position = new Vector32();
        prepare.rotation = new Vector32();
        prepare.scale = new Vector32();
        {
            final Vector32 position = placement.position;
            prepare.position = new Vector32(position.x, position.y, position.z);
        }
        {
            final Vector32 rotation = placement.scale;
            prepare.rotation = new Vector32(rotation.x, rotation.y, rotation.z);
        }
        {
            final Vector32 scale = placement.origin;
            prepare.scale = new Vector32(scale.x, scale.y, scale.z);
        }
        // The value carried in weight becomes the capture's field of view below.
        prepare.weight = placement.elevation;

        final Navigator navigator = AppContext.navigator();

        // Save the image data to disk
        final Texture2D data = placement.material;
        // The saved file's absolute path goes into label and then becomes the capture's original
        // photo.
        final File file = navigator.saveImage(
                data,
                FileCache.getDirectory(DirectoryType.USER_CAPTURE),
                fileName,
                true
        );
        prepare.label = file.getAbsolutePath();

        // Release the image data once it is saved
        ((PixelBuffer) placement.material).dispose();

        // Id -1 marks a capture with no id yet, and the date is the moment of filling.
        capture.setId(-1);
        capture.setOriginalPhoto(prepare.label);
        capture.setDate(new Date());
        capture.setOriginalCameraDirection(prepare.rotation);
        capture.setOriginalCameraPosition(prepare.position);
        capture.setOriginalCameraUp(prepare.scale);
        capture.setFov(prepare.weight);

        // Current camera starts at the original camera
        capture.setCameraDirection(capture.getOriginalCameraDirection());
        // These setters store the same Vector32 objects as the original camera fields. Changing a
        // current camera vector in place therefore also changes the original one, while replacing
        // it through a setter does not.
        capture.setCameraPosition(capture.getOriginalCameraPosition());
        capture.setCameraUp(capture.getOriginalCameraUp());

        // prepare is a plain ObjectState, so this unchecked cast works only when the caller's T is
        // ObjectState itself. With any subtype, the assignment at the call site throws
        // ClassCastException.
        return (T) prepare;
    }

    private static String getFileName(final String path, final String suffix) {
        // strip the extension
        int separationIndex = (path != null)
                ? path.lastIndexOf('.')
                : (-1);
        // If the last dot lies before the last slash or backslash, it belongs to a directory name
        // and the path is treated as having no extension. Example: for my.dir/file the dot is at 2
        // and the slash at 6.
        if (Math.max(
                (path != null) ? path.lastIndexOf('/') : (-1),
                (path != null) ? path.lastIndexOf('\\') : (-1)
        ) > separationIndex) {
            separationIndex = -1;
        }
        // The path must be non-null: with null, base is null and the StringBuilder constructor
        // throws NullPointerException.
        final String base = (separationIndex == -1) ? path : path.substring(0, separationIndex);
        // append the suffix
        StringBuilder result = new StringBuilder(base);
        result.append(suffix);
        result.append(".");
        // append the extension
        separationIndex = (path != null)
                ? path.lastIndexOf('.')
                : (-1);
        // The extension index is computed again the same way. Example: dir/file.jpg with _temp
        // gives base dir/file, then dir/file_temp., then dir/file_temp.jpg.
        if (Math.max(
                (path != null) ? path.lastIndexOf('/') : (-1),
                (path != null) ? path.lastIndexOf('\\') : (-1)
        ) > separationIndex) {
            separationIndex = -1;
        }
        // With no extension the dot is still appended, so my.dir/file with _temp gives
        // my.dir/file_temp. with a trailing dot.
        result.append((separationIndex == -1) ? "" : path.substring(separationIndex + 1));
        return result.toString();
    }

    public static String temporaryCapturePath(final String originalCapturePhoto) {
        return getFileName(originalCapturePhoto, TEMP_SUFFIX);
    }

    /**
     * Date.
     */
    private Date captureDate;
    /**
     * Original photo of the capture.
     */
    private String originalCapturePhoto;
    /**
     * Corrected capture photo.
     */
    private String capturePhoto;
    /**
     * Photo to delete.
     */
    private String photoToDelete;
    /**
     * Original camera position.
     */
    private Vector32 originalCameraPosition = new Vector32();
    /**
     * Original camera direction.
     */
    private Vector32 originalCameraDirection = new Vector32();
    /**
     * Original camera up-axis.
     */
    private Vector32 originalCameraUp = new Vector32();
    /**
     * Camera position.
     */
    private Vector32 cameraPosition = new Vector32();
    /**
     * Camera direction.
     */
    private Vector32 cameraDirection = new Vector32();
    /**
     * Camera up-axis.
     */
    private Vector32 cameraUp = new Vector32();
    /**
     * Field of view.
     */
    private float fov;
    /**
     * Mask.
     */
    private final Mask mask = new Mask();
    /**
     * Lines of this capture as a string.
     */
    private String linesAsString;
    /**
     * Type of capture
     */
    private final CaptureType type;
    /**
     * 3D mode associated with this capture.
     */
    private final Mode3d associated3dMode;

    /**
     * This capture's id.
     */
    private long id;

    /**
     * A new capture starts with id -1 and no date, so date() returns null until setDate is called.
     */
    public BaseCapture(final CaptureType type, final Mode3d associated3dMode) {
        this(type, associated3dMode, -1, null);
    }

    public BaseCapture(final CaptureType type, final Mode3d associated3dMode, final long id, final Date date) {
        this.type = type;
        this.associated3dMode = associated3dMode;
        this.id = id;
        this.captureDate = date;
    }

    @Override
    public int compareTo(BaseCapture another) {
        // The arguments are swapped for the date but not for the id, so date order is reversed
        // relative to id order. Ids only break ties between equal dates.
        int difference = CommonUtils.compareNullable(another.captureDate, captureDate);
        return (difference == 0)
                ? CommonUtils.compareNullable(id, another.id())
                : difference;
    }

    /**
     * Returns the 3D mode of its type.
     *
     * @return Mode3d
     */
    public final Mode3d associated3dMode() {
        return this.associated3dMode;
    }

    /**
     * Creates a copy of this BaseCapture.
     *
     * @return Copy of this BaseCapture.
     */
    public abstract BaseCapture copy();

    /**
     * Gets the date of that capture.
     *
     * @return Date this capture was done at.
     */
    public final Date date() {
        return captureDate;
    }

    /**
     * Copies the target's files and points the target at the copies.
     */
    public void copyFiles(BaseCapture target) {
        // Works only on the target's files, not on this capture's fields. The check goes through
        // getOriginalPhoto, so when the original file is missing the corrected photo is copied as
        // the new original.
        if (target.getOriginalPhoto() != null) {
            target.setOriginalPhoto(Model
                    .files()
                    .copyFile(
                            target.getOriginalPhoto(),
                            Model
                                    .files()
                                    .fileFor(DirectoryType.USER_CAPTURE, captureFileName())
                    ));
        }
        if (target.mask().maskAsImage != null) {
            // The mask copy gets a fresh time-based name with _mask before the extension, e.g.
            // 170000000012_mask.jpg. The target's own mask path is overwritten in place.
            target.mask().maskAsImage = Model
                    .files()
                    .copyFile(
                            target.mask().maskAsImage,
                            Model
                                    .files()
                                    .fileFor(DirectoryType.USER_CAPTURE, getFileName(captureFileName(), "_mask"))
                    );
        }
        if (target.capturePhoto != null) {
            // Runs after the original has been replaced, so the corrected copy is placed beside
            // the new original with the _corrected suffix. Moving this step earlier would derive
            // the path from the old original.
            target.setPhoto(Model
                    .files()
                    .copyFile(target.capturePhoto, correctedCapturePath(target.getOriginalPhoto())));
        }
    }

    /**
     * Copies this capture's state into another capture.
     *
     * @param copy the BaseCapture to clone into.
     */
    public void copyIn(final BaseCapture copy) {
        // Strings are shared and camera vectors are duplicated, so the copy can change its camera
        // in place without touching this one. Type and 3D mode are final and are not copied, and
        // no files are duplicated; copyFiles does that.
        copy.setId(id);
        copy.setDate(captureDate);
        copy.setOriginalPhoto(originalCapturePhoto);
        // setPhoto writes the field directly, so the path is copied even if its file no longer
        // exists.
        copy.setPhoto(capturePhoto);
        copy.setPhotoToDelete(photoToDelete);
        copy.setFov(fov);
        copy.setOriginalCameraPosition(new Vector32(originalCameraPosition));
        copy.setOriginalCameraDirection(new Vector32(originalCameraDirection));
        copy.setOriginalCameraUp(new Vector32(originalCameraUp));
        copy.setCameraPosition(new Vector32(cameraPosition));
        copy.setCameraDirection(new Vector32(cameraDirection));
        copy.setCameraUp(new Vector32(cameraUp));
        copy.mask().setId(mask.id());
        copy.mask().setMask(mask.maskAsImage, mask.maskAsString);
        copy.setLines(linesAsString);
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }

        BaseCapture that = (BaseCapture) o;

        // Compares photo paths, date, both cameras and fov. Id, mask, lines, type and 3D mode are
        // ignored, so captures differing only in those are equal. The getClass check keeps
        // different subclasses apart.
        if (!CommonUtils.equalsNullable(originalCapturePhoto, that.originalCapturePhoto)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(captureDate, that.captureDate)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(originalCameraPosition, that.originalCameraPosition)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(originalCameraDirection, that.originalCameraDirection)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(originalCameraUp, that.originalCameraUp)) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(that.fov, fov) != 0) {
            return false;
        }

        if (!CommonUtils.equalsNullable(capturePhoto, that.capturePhoto)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(photoToDelete, that.photoToDelete)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(cameraPosition, that.cameraPosition)) {
            return false;
        }

        if (!CommonUtils.equalsNullable(cameraDirection, that.cameraDirection)) {
            return false;
        }
        return CommonUtils.equalsNullable(cameraUp, that.cameraUp);

    }

    public final Vector32 getCameraDirection() {
        return cameraDirection;
    }

    public final Vector32 getCameraPosition() {
        return cameraPosition;
    }

    public final Vector32 getCameraUp() {
        return cameraUp;
    }

    public final Vector32 getOriginalCameraDirection() {
        return originalCameraDirection;
    }

    public final Vector32 getOriginalCameraPosition() {
        return originalCameraPosition;
    }

    public final Vector32 getOriginalCameraUp() {
        return originalCameraUp;
    }

    /**
     * @return The original photo if it exists, or else the capture photo
     */
    public final String getOriginalPhoto() {
        // Falls back to getPhoto, which may itself rewrite capturePhoto as a side effect.
        String f = Model.files().fileIfExist(originalCapturePhoto);
        return (f == null) ? getPhoto() : f;
    }

    /**
     * @return The capture photo if it exists, or else null
     */
    public final String getPhoto() {
        String f = Model.files().fileIfExist(capturePhoto);
        // The field takes whatever fileIfExist returns, so a path whose file is gone is dropped.
        // equals and hashCode can therefore change after this getter is called.
        capturePhoto = f;
        return f;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, which keeps the two consistent.
        int result = 0;
        result = CommonUtils.combineHash(result, originalCapturePhoto);
        result = CommonUtils.combineHash(result, capturePhoto);
        result = CommonUtils.combineHash(result, photoToDelete);
        result = CommonUtils.combineHash(result, captureDate);
        result = CommonUtils.combineHash(result, originalCameraPosition);
        result = CommonUtils.combineHash(result, originalCameraDirection);
        result = CommonUtils.combineHash(result, originalCameraUp);
        result = CommonUtils.combineHash(result, fov);
        result = CommonUtils.combineHash(result, cameraPosition);
        result = CommonUtils.combineHash(result, cameraDirection);
        result = CommonUtils.combineHash(result, cameraUp);
        return result;
    }

    @Override
    public final String photoToDisplay() {
        // Order of preference: the existing corrected photo, then the existing original, else
        // null. The second branch calls getPhoto again through getOriginalPhoto.
        String photo = getPhoto();
        return (photo == null) ? getOriginalPhoto() : photo;
    }

    /**
     * Retrieves capture camera from original camera.
     */
    public final void resetToOriginalCamera() {
        // Assigns the original vectors themselves, not copies, so afterwards the current and
        // original camera share objects.
        setCameraPosition(getOriginalCameraPosition());
        setCameraDirection(getOriginalCameraDirection());
        setCameraUp(getOriginalCameraUp());
    }

    public final void setCameraDirection(final Vector32 cameraDirection) {
        this.cameraDirection = cameraDirection;
    }

    public final void setCameraPosition(final Vector32 cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public final void setCameraUp(Vector32 cameraUp) {
        this.cameraUp = cameraUp;
    }

    public final void setOriginalCameraDirection(final Vector32 originalCameraDirection) {
        this.originalCameraDirection = originalCameraDirection;
    }

    public final void setOriginalCameraPosition(final Vector32 originalCameraPosition) {
        this.originalCameraPosition = originalCameraPosition;
    }

    public final void setOriginalCameraUp(Vector32 originalCameraUp) {
        this.originalCameraUp = originalCameraUp;
    }

    public final float getFov() {
        return fov;
    }

    public final void setFov(float fov) {
        this.fov = fov;
    }

    @Override
    public final long id() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String lines() {
        return this.linesAsString;
    }

    public final void setLines(String lines) {
        this.linesAsString = lines;
    }

    /**
     * Returns the owned Mask itself; copyFiles, for one, changes its fields directly.
     */
    public Mask mask() {
        return this.mask;
    }

    public final String photoToDelete() {
        return photoToDelete;
    }

    public final void setDate(Date captureDate) {
        this.captureDate = captureDate;
    }

    public final void setOriginalPhoto(String originalCapturePhoto) {
        this.originalCapturePhoto = originalCapturePhoto;
    }

    public final void setPhoto(String capturePhoto) {
        // No existence check is made here; getPhoto checks the file later and drops the path if it
        // is missing.
        this.capturePhoto = capturePhoto;
    }

    public final void setPhotoToDelete(String photoToDelete) {
        this.photoToDelete = photoToDelete;
    }

    public final CaptureType type() {
        return type;
    }

}
