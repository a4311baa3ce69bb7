/*
 * Capture store over a ProjectReader that answers only two read queries: getCaptureByKey and
 * getCaptureForId return EnvironmentCursor instances of kinds 0 and 1, which read the environment
 * of the project with the given id. The other CaptureStore methods throw LoginError with code 11,
 * after any Kotlin null checks on their parameters. dataOf exposes the reader from the inherited
 * decoder field so the cursors can list the projects.
 */
package app.json;

import asset.AssetDescriptor2;
import capture.CaptureFile;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import app.datalayer.factory.DatabaseCursor;
import app.decode.LoginError;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import project.reader.ProjectReader;
import app.environment.store.CaptureStore;

public final class JsonCaptureProvider extends AssetDescriptor2 implements CaptureStore {
    public static final Object helper = new Object();

    /**
     * The cast expects decoder to hold a ProjectReader and throws ClassCastException otherwise.
     */
    public static final ProjectReader dataOf(JsonCaptureProvider jsonCaptureProvider) {
        return (ProjectReader) jsonCaptureProvider.decoder;
    }

    @Override
    public final void addOptions(BaseCapture baseCapture, CaptureFile... savingModeArr) {
        Intrinsics.checkNotNullParameter(baseCapture, "capture");
        Intrinsics.checkNotNullParameter(savingModeArr, "savingModes");
        // Code 11 goes with each unsupported-operation LoginError in these json providers; the
        // null checks above run first, so a null capture fails with Kotlin's null-parameter
        // exception instead.
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final void deleteCapture(BaseCapture.CaptureType captureType, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final DatabaseCursor findCapture(BaseCapture.CaptureType captureType, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final List listCaptures(BaseCapture.CaptureType captureType, Set set) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final DatabaseCursor loadCapture(BaseCapture.CaptureType captureType, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final DatabaseCursor getCaptureOfType(BaseCapture.CaptureType captureType, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final void resetCapture(BaseCapture.CaptureType captureType, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    /**
     * saveAll and filterCaptures have no parameter checks and throw LoginError at once, even on
     * null input.
     */
    @Override
    public final void saveAll(List list) {
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final void saveCapture(BaseCapture baseCapture) {
        Intrinsics.checkNotNullParameter(baseCapture, "capture");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final List selectCaptures(BaseCapture.CaptureType captureType, Set set, long j) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final DatabaseCursor updateCaptures(BaseCapture.CaptureType captureType, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(captureType, "type");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final List filterCaptures(List list) {
        throw new LoginError("Not implemented in json provider !", 11);
    }

    /**
     * Creating the cursor reads nothing; the project lookup happens when its rows are first used,
     * so an unknown id shows up as an empty cursor rather than an error here.
     */
    @Override
    public final DatabaseCursor getCaptureByKey(long j) {
        return new EnvironmentCursor(this, j, 0);
    }

    /**
     * Kind 1 makes the cursor return the environment's server_capture value instead of the room
     * id.
     */
    @Override
    public final DatabaseCursor getCaptureForId(long j) {
        return new EnvironmentCursor(this, j, 1);
    }

    public JsonCaptureProvider(ProjectReader projectReader) {
        super(projectReader);
    }
}
