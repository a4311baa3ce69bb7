/*
 * Declares storage operations for captures addressed by capture type and long ids. Single lookups
 * return DatabaseCursor rows, list queries take a set filter, and saving, resetting and deleting
 * act on stored captures. addOptions attaches zero or more CaptureFile options to one capture,
 * while saveAll and filterCaptures work on whole lists.
 */
package app.environment.store;

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture.CaptureType;

import capture.CaptureFile;
import app.datalayer.factory.DatabaseCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface CaptureStore {
    void addOptions(BaseCapture baseCapture, CaptureFile... captureOptionArr);
    void deleteCapture(CaptureType captureType, long j);
    DatabaseCursor findCapture(CaptureType captureType, long j);
    DatabaseCursor getCaptureByKey(long j);
    DatabaseCursor getCaptureForId(long j);
    DatabaseCursor getCaptureOfType(CaptureType captureType, long j);
    List listCaptures(CaptureType captureType, Set set);
    List selectCaptures(CaptureType captureType, Set set, long j);
    DatabaseCursor loadCapture(CaptureType captureType, long j);
    void resetCapture(CaptureType captureType, long j);
    void saveAll(List list);
    void saveCapture(BaseCapture baseCapture);
    DatabaseCursor updateCaptures(CaptureType captureType, ArrayList arrayList);
    List filterCaptures(List list);
}
