package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ar.scene.ArSceneController;
import app.component.ComponentHolder;
import app.render.CameraWrapper;
import camera.FovAdjustable;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import app.geometry.Vector32;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scene.ViewerScene;

/**
 * GameApp runs its create/render/dispose cycle on LibGDX's headless backend with the stand-in GL:
 * create builds the viewer scene with its camera through the services GameApp registers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    @Test
    public void createBuildsViewerSceneWithItsCameraAndRendersFrames() throws Exception {
        GameApp game = new GameApp();
        int[] priority = new int[1];
        // The scene's component is released when the app stops: read while it runs.
        PickingTest.runViewer(game, () -> priority[0] = ComponentHolder.getInstance().component.getPriority());
        assertTrue(Gdx.graphics.getFrameId() >= 3);
        CameraWrapper camera = (CameraWrapper) game.get(FovAdjustable.class);
        assertEquals(ViewerScene.sceneId, priority[0]);
        assertSame(camera, ArSceneController.sceneController.cameraHolder);
    }

    @Test
    public void trackballOrbitKeepsTheDistanceAndZoomChangesIt() throws Exception {
        float[] distances = new float[3];
        Vector32[] positions = new Vector32[2];
        PickingTest.runViewer(new GameApp(), () -> {
            TrackballManipulator trackball = ArSceneController.sceneController.manipulator.getTrackballManipulator();
            CameraWrapper camera = (CameraWrapper) ArSceneController.sceneController.cameraHolder;
            distances[0] = distance(camera.getPosition(), trackball.getCenter());
            positions[0] = camera.getPosition().copy();
            // The empty scene's default view looks straight down, where a theta turn alone barely
            // moves the camera: phi turns it too.
            trackball.setThetaRotationSpeed(0.2);
            trackball.setPhiRotationSpeed(0.2);
            trackball.update();
            positions[1] = camera.getPosition().copy();
            distances[1] = distance(camera.getPosition(), trackball.getCenter());
            trackball.setZoomSpeed(distances[1] / 2);
            trackball.update();
            distances[2] = distance(camera.getPosition(), trackball.getCenter());
        });
        assertTrue(distance(positions[0], positions[1]) > 1f);
        assertEquals(distances[0], distances[1], distances[0] * 0.01f);
        assertTrue(distances[2] > distances[1] * 1.1f);
    }

    private static float distance(Vector32 a, Vector32 b) {
        float x = a.x - b.x, y = a.y - b.y, z = a.z - b.z;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** The headless files with internal paths read from src/main/assets (or the file itself), as Android reads them. */
    static final class AssetFiles implements Files {
        private final Files files;

        AssetFiles(Files files) {
            this.files = files;
        }

        @Override public FileHandle getFileHandle(String path, FileType type) {
            return type == FileType.Internal ? internal(path) : files.getFileHandle(path, type);
        }
        @Override public FileHandle classpath(String path) { return files.classpath(path); }
        @Override public FileHandle internal(String path) { return new AssetHandle(new File(path)); }
        @Override public FileHandle external(String path) { return files.external(path); }
        @Override public FileHandle absolute(String path) { return files.absolute(path); }
        @Override public FileHandle local(String path) { return files.local(path); }
        @Override public String getExternalStoragePath() { return files.getExternalStoragePath(); }
        @Override public boolean isExternalStorageAvailable() { return files.isExternalStorageAvailable(); }
        @Override public String getLocalStoragePath() { return files.getLocalStoragePath(); }
        @Override public boolean isLocalStorageAvailable() { return files.isLocalStorageAvailable(); }
    }

    /** An internal file read from the app's assets folder. */
    static final class AssetHandle extends FileHandle {
        AssetHandle(File file) {
            super(file, FileType.Internal);
        }

        /** As on Android, an internal path is read from the assets only (a downloaded file is read as an absolute one). */
        @Override public File file() { return new File("src/main/assets", file.getPath()); }
        @Override public FileHandle child(String name) { return new AssetHandle(new File(file, name)); }
        @Override public FileHandle sibling(String name) { return new AssetHandle(new File(file.getParentFile(), name)); }
        @Override public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetHandle(parent == null ? new File("") : parent);
        }
    }

    /** Gives the test the headless loop's thread, to wait until dispose has run. */
    static final class Runner extends HeadlessApplication {
        Runner(GameApp game, HeadlessApplicationConfiguration config) {
            super(game, config);
        }

        @Override
        protected void mainLoop() {
            // As on the device, internal files are the app's bundled assets.
            Gdx.files = new AssetFiles(files);
            super.mainLoop();
        }

        void join() throws InterruptedException {
            mainLoopThread.join(20000);
        }
    }
}
