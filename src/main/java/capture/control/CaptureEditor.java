/*
 * Holds the capture being edited, a pending photo file and a corrected flag, and turns them into
 * saved project state. resolvePhotoFile picks the picture to show. saveCapture gives the capture a
 * corrected photo path and saves the files chosen by the current 3D mode. When the capture is the
 * project's reference capture of its type, it may also reload the configuration. It then always
 * calls discardCapture and applyEraserMode, so the editor is empty afterwards. applyEraserMode
 * hands the resolved photo to the toolbox, but only in eraser mode. The static access methods
 * reach the same members from other classes.
 */
package capture.control;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.UserCaptures;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;

import capture.CaptureFile;
import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ControllerCallback;
import app.configurator4.ModelEventHandler;
import app.configurator4.RenderModeSwitchMaps;
import app.files.FileCache;
import app.loading.AppSwitchMaps;
import app.loading.ConfigLoadMode;
import app.loading.ConfigurationSelection;
import state.StateStore;
import app.presenter.BasePresenter;
import app.project.CaptureSaveAction;
import app.project.ProjectAction;
import app.project.ProjectSaveController;
import app.context.AppContext;
import app.export.CameraState;
import app.toolbox.ShowFileOp;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashSet;

public abstract class CaptureEditor extends BasePresenter {
    /**
     * The capture under edit; null means nothing is being edited, and saveCapture then goes
     * straight to discarding.
     */
    public BaseCapture capture = null;
    /**
     * A pending picture on disk that has not yet been written into the capture; discardCapture
     * deletes it.
     */
    public File photoFile = null;
    /**
     * When true, resolvePhotoFile ignores the pending file and uses the capture's original photo,
     * and saveCapture passes no old path.
     */
    public boolean corrected = false;

    public static final File accessResolvePhotoFile(CaptureEditor editor) {
        return editor.resolvePhotoFile();
    }

    public static final void accessApplyEraserMode(CaptureEditor editor, ConfiguratorPresenter presenter) {
        editor.applyEraserMode(presenter);
    }

    public static final void accessSetCorrected(CaptureEditor editor, boolean corrected) {
        editor.corrected = corrected;
    }

    public static final void accessSetPhotoFile(CaptureEditor editor, File photoFile) {
        editor.photoFile = photoFile;
    }

    /**
     * Falls through four sources in order: the original photo if corrected, else a pending file
     * that still exists, else the capture's photo, else its original photo. For example, if
     * corrected is false and the pending file was removed from disk, the capture's photo path is
     * returned. If no source applies, the result is null.
     */
    public final File resolvePhotoFile() {
        if (corrected) {
            return FileCache.existingFile(this.capture != null ? this.capture.getOriginalPhoto() : null);
        } else if (this.photoFile != null && this.photoFile.exists()) {
            return this.photoFile;
        } else {
            if (capture != null) {
                if (capture != null && capture.getPhoto() != null) {
                    return FileCache.existingFile(capture.getPhoto());
                } else if (capture != null && capture.getOriginalPhoto() != null) {
                    return FileCache.existingFile(capture.getOriginalPhoto());
                }
            }

            return null;
        }
    }

    /**
     * In any mode other than eraser nothing is dispatched; in eraser mode the op is sent even when
     * the resolved file is null.
     */
    public final void applyEraserMode(ConfiguratorPresenter $this$applyEraserMode) {
        if ($this$applyEraserMode.projectStateStore.getMode() == Mode3d.ERASER) {
            File photoFile = resolvePhotoFile();
            $this$applyEraserMode.toolboxController.dispatch(new ShowFileOp(photoFile));
        }
    }

    /**
     * Deletes the pending file before dropping the reference; dropping it first would leave the
     * file on disk. The result of delete is ignored.
     */
    public final void discardCapture() {
        this.capture = null;
        if (this.photoFile != null) {
            this.photoFile.delete();
        }

        this.photoFile = null;
        this.corrected = false;
    }

    /**
     * Nothing is saved unless a capture is present; in every case the editor is cleared and eraser
     * mode is reapplied at the end.
     */
    public final void saveCapture(ConfiguratorPresenter $this$saveCapture) {
        boolean isSameCapture;
        Intrinsics.checkNotNullParameter($this$saveCapture, "<this>");
        BaseCapture currentCapture = this.capture;
        File currentFile = this.photoFile;
        if (currentCapture != null) {

            // New content exists only if the capture was corrected or a pending file is on disk;
            // otherwise no files are touched, but the apply-state operation below still runs.
            if (this.corrected || currentFile != null && currentFile.exists()) {
                String oldPath;
                String originalPath;
                CaptureFile[] fileTypes;
                // In the non-corrected case the pending path becomes the old path, and the field
                // is cleared so discardCapture at the end does not delete a file just handed to
                // the file store.
                if (this.corrected) {
                    oldPath = null;
                } else {
                    oldPath = currentFile != null ? currentFile.getAbsolutePath() : null;
                    this.photoFile = null;
                }

                // Since the pending file was already cleared, resolvePhotoFile here falls back to
                // the capture's own photo. If the capture has no photo and no original, it returns
                // null and the old path is used.
                if (currentCapture.getOriginalPhoto() == null) {
                    File photoFile = resolvePhotoFile();
                    // A new capture (a page just taken) has no photo yet: its pending picture is the base.
                    originalPath = photoFile != null ? photoFile.getAbsolutePath() : oldPath;
                } else {
                    originalPath = currentCapture.getOriginalPhoto();
                }

                // The corrected target path is derived from the original path; updateUniqueFile
                // gets the current photo, the old path and this target, and its result becomes the
                // capture's photo.
                String correctedPath = BaseCapture.correctedCapturePath(originalPath);
                currentCapture.setPhoto(Model.files().updateUniqueFile(currentCapture.getPhoto(), oldPath, correctedPath));
                StateStore projectStateStore = $this$saveCapture.projectStateStore;
                BaseCapture referenceCapture;
                sameCapture:
                {
                    ConfigurationSelection currentConfig = projectStateStore.configurationSelection;
                    // Case 1 takes the project's first user capture and case 2 the white page
                    // capture as the reference; a null or unmapped type throws
                    // IllegalArgumentException.
                    switch (currentCapture.type() == null ? -1 : AppSwitchMaps.$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType[currentCapture.type().ordinal()]) {
                        case 1:
                            referenceCapture = currentConfig.project.environment().userCaptures().first();
                            break;
                        case 2:
                            referenceCapture = currentConfig.project.environment().whitePageCaptures().capture();
                            break;
                        default:
                            throw new IllegalArgumentException("Unsupported capture type : " + currentCapture.type());
                    }

                    // Same capture means the ids are equal; a missing reference capture always
                    // yields false.
                    if (referenceCapture != null && referenceCapture.id() == currentCapture.id()) {
                        isSameCapture = true;
                        break sameCapture;
                    }

                    isSameCapture = false;
                }

                // The handler must be a ModelEventHandler; the mode is then read from its
                // controller's store, not from the presenter passed in.
                ConfiguratorPresenter controller = ((ModelEventHandler) projectStateStore.eventHandler).controller;
                // The mode decides which files are saved. Eraser saves only the photo. The white
                // page editor saves the photo (a page taken again is the new photo), the original
                // photo and camera parameters. Any other mode saves nothing and skips the reload.
                switch (controller.projectStateStore.getMode()) {
                    case ERASER:
                        fileTypes = new CaptureFile[]{CaptureFile.PHOTO};
                        break;
                    case WHITEPAGE_EDITOR:
                        fileTypes = new CaptureFile[]{CaptureFile.PHOTO, CaptureFile.ORIGINAL_PHOTO, CaptureFile.CAMERA_PARAMETERS};
                        break;
                    default:
                        fileTypes = null;
                }

                // A null file list, meaning any mode but eraser or white page editor, skips both
                // the save and the reload.
                if (fileTypes != null) {
                    ProjectSaveController projectSaveController = (ProjectSaveController) AppContext.projectController();
                    ControllerCallback callback = new ControllerCallback(controller, 0);
                    // Only captures that were already stored get saved
                    if (currentCapture.id() > 0L) {
                        ((CameraState) projectSaveController.view).dispatch(ProjectAction.SAVE_BASE_CAPTURE, new CaptureSaveAction(currentCapture, fileTypes, callback));
                    }
                    // Only case 1 reloads. It marks the capture outdated, copies the configuration
                    // and gathers the copy's user captures. It then merges this capture in, clears
                    // the copied project and sets the user-capture environment with the
                    // update-capture load mode. Finally it re-adds the merged captures and loads
                    // the copy; case 2 does nothing.
                    if (isSameCapture) {
                        BaseCapture capture = currentCapture;
                        BaseCapture.CaptureType captureType = capture.type();
                        switch (captureType == null ? -1 : RenderModeSwitchMaps.$SwitchMap$com$talrerel$osmose$core$model$objects$runtime$environments$captures$BaseCapture$CaptureType[captureType.ordinal()]) {

                            case 1: {
                                StateStore projectStateStore2 = controller.projectStateStore;
                                projectStateStore2.captureOutdated = true;
                                UserCapture userCapture = (UserCapture) capture;
                                ConfigurationSelection currentConfig = projectStateStore2.configurationSelection;
                                ConfigurationSelection copy = currentConfig.copy();
                                UserCaptures allCaptures = new UserCaptures();
                                Project copiedProject = copy.project;
                                copiedProject.environment().userCaptures().copyIn(allCaptures);
                                UserCapture[] updateCaptures = {userCapture};

                                // A single-element ordered set, since merge takes a set rather
                                // than one capture.
                                LinkedHashSet<UserCapture> merged = new LinkedHashSet<>(MapsKt.mapCapacity(1));
                                CollectionsKt.addAll(merged, updateCaptures);
                                allCaptures.merge(merged);
                                // Must follow copyIn: clearing first would drop the existing
                                // captures before they were gathered into allCaptures.
                                copiedProject.clear(true);
                                copiedProject.environment().setType(EnvironmentType.USER_CAPTURE);
                                copy.state = ConfigLoadMode.UPDATE_CAPTURE;
                                copiedProject.environment().userCaptures().add(allCaptures.all());
                                controller.loadState(copy);
                                break;
                            }
                            case 2: {
                                break;
                            }
                            default: {
                                throw new IllegalArgumentException("Unsupported capture type : " + capture.type());
                            }
                        }
                    }
                }
            }

            // Runs for any non-null capture, even when no file was saved; this cast requires the
            // editor to be a WhitePageCaptureEditor.
            WhitePageCaptureEditor whitePageEditor = (WhitePageCaptureEditor) this;
            whitePageEditor.dispatch(new ApplyStateOperation(whitePageEditor));
        }

        // Runs even when capture was null. Because the fields are cleared first, resolvePhotoFile
        // then returns null, so in eraser mode the toolbox receives a null file.
        this.discardCapture();
        this.applyEraserMode($this$saveCapture);
    }

    public CaptureEditor(int id) {
        super(id);
    }

}
