/*
 * Keeps an editable list of Vec2 points behind a lock, records applied PathTool steps on an undo
 * list capped at 40 beside a redo list, and after each change tells an ActionListener which of
 * UNDO, REDO, CLEAR_ALL and VALIDATE apply. Points can be written to and read back from a "x:y;"
 * text form. The camera methods instead read the fields as bounds, origin, camera, centre and view
 * state: zoomAt and resetZoom change the zoom, updateBounds recomputes the allowed range around
 * the origin, and clampPosition keeps the camera inside it.
 */
package app.svg2;

import app.support.MergedListHolder;

import app.actions.ActionListener;
import app.actions.EditAction;
import app.events.ListenerRegistry;
import app.events.UpdateListener;
import app.render.ZoomCamera;

import com.badlogic.gdx.graphics.OrthographicCamera;

import app.tools.ViewState;

import app.geometry.Vec2;

import app.geometry.Vector32;

import pathedit.PathTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CanvasController implements ListenerRegistry {
    // The same fields hold either the path-editing state or, for the camera methods,
    // the bounds, camera position, camera and view state.
    public Object path;
    public Object lock;
    public Object listener;
    public Object undoStack;
    public Object redoStack;
    public Object lastActions;

    /**
     * Only 2 builds the editing state, with a MergedListHolder created with 24; listener and
     * lastActions stay null, so updateActions returns at once until a listener is set. Any other
     * value leaves every field null.
     */
    public CanvasController(int i) {
        if (i != 2) {
            this.lock = null;
            this.path = null;
            this.undoStack = null;
            this.listener = null;
            this.redoStack = null;
            this.lastActions = null;
            return;
        }
        this.lock = new Object();
        this.path = new MergedListHolder(24);
        this.undoStack = new LinkedList();
        this.redoStack = new LinkedList();
    }

    /**
     * Returns a new list, so changes to it do not reach the holder; with three or more points the
     * first is appended again, e.g. A,B,C becomes A,B,C,A, while one or two points come back as
     * they are.
     */
    public final List getPoints() {
        MergedListHolder model = (MergedListHolder) this.path;
        ArrayList arrayList = new ArrayList((List) model.heldItems);
        if (arrayList.size() > 2) {
            arrayList.add((Vec2) arrayList.get(0));
        }
        return arrayList;
    }

    public final void applyAction(PathTool pathTool, boolean addToHistory) {
        // The step is recorded only if apply reports true and history is asked for; push then
        // clears redo, and the nested lock use in updateActions is reentrant.
        synchronized (this.lock) {
            if (pathTool.apply((MergedListHolder) this.path)) {
                if (addToHistory) {
                    push(pathTool, true);
                }
            }
        }
    }

    @Override
    public final void addListener(UpdateListener updateListener) {
        ((MergedListHolder) this.path).addPointsListener(updateListener);
    }

    public final void updateActions() {
        if (this.listener == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        if (canUndo()) {
            arrayList.add(EditAction.UNDO);
        }
        if (canRedo()) {
            arrayList.add(EditAction.REDO);
        }
        if (hasPoints()) {
            arrayList.add(EditAction.CLEAR_ALL);
        }
        if (((List) ((MergedListHolder) this.path).heldItems).size() >= 3) {
            arrayList.add(EditAction.VALIDATE);
        }
        // Lists compare element by element, so applyActions runs only when the actions or their
        // order changed; the first call always sends because lastActions starts null.
        if (!arrayList.equals((List) this.lastActions)) {
            this.lastActions = arrayList;
            ((ActionListener) this.listener).applyActions((EditAction[]) arrayList.toArray(new EditAction[0]));
        }
        ((ActionListener) this.listener).onActionsChanged((List) ((MergedListHolder) this.path).heldItems);
    }

    /**
     * Returns the first index in list order whose point lies within f, inclusive, so with two
     * points in range the earlier wins even if the later is closer; -1 when none is.
     */
    public final int findNearestIndex(Vec2 vec2, float f) {
        MergedListHolder model = (MergedListHolder) this.path;
        for (int i = 0; i < ((List) model.heldItems).size(); i++) {
            if (((Vec2) ((List) model.heldItems).get(i)).distance(vec2) <= f) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Newest step goes first; when a 41st entry arrives the oldest, at the end, is dropped.
     */
    public final void push(PathTool pathTool, boolean clearRedo) {
        ((LinkedList) this.undoStack).addFirst(pathTool);
        if (((LinkedList) this.undoStack).size() > 40) {
            ((LinkedList) this.undoStack).removeLast();
        }
        if (clearRedo) {
            ((LinkedList) this.redoStack).clear();
        }
        updateActions();
    }

    /**
     * Writes "x:y;" per point, e.g. (1,2),(3,4) gives "1.0:2.0;3.0:4.0;", or an empty string when
     * the list has fewer than i points.
     */
    public static String serializePoints(int i, List list) {
        StringBuilder stringBuilder = new StringBuilder(60);
        if (list.size() >= i) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Vec2 vec2 = (Vec2) it.next();
                stringBuilder.append(vec2.x);
                stringBuilder.append(":");
                stringBuilder.append(vec2.y);
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reverses serializePoints: split drops the empty piece after the last ";", and a piece
     * without two numbers around ":" throws.
     */
    public static ArrayList parsePoints(String string) {
        ArrayList arrayList = new ArrayList();
        for (String str : string.split(";")) {
            String[] split = str.split(":");
            arrayList.add(new Vec2(Float.parseFloat(split[0]), Float.parseFloat(split[1])));
        }
        return arrayList;
    }

    public final boolean hasPoints() {
        synchronized (this.lock) {
            return true ^ ((List) ((MergedListHolder) this.path).heldItems).isEmpty();
        }
    }

    public final boolean canUndo() {
        boolean result;
        synchronized (this.lock) {
            result = !((LinkedList) this.undoStack).isEmpty();
        }
        return result;
    }

    public final boolean canRedo() {
        boolean result;
        synchronized (this.lock) {
            result = !((LinkedList) this.redoStack).isEmpty();
        }
        return result;
    }

    /**
     * Sets zoom back to 1, resets the camera, takes its position as the new origin, then rebuilds
     * the bounds for the screen size.
     */
    public final void resetZoom() {
        OrthographicCamera camera = (OrthographicCamera) ((ZoomCamera) this.redoStack).camera;
        camera.zoom = 1.0f;
        camera.update();
        ((ZoomCamera) this.redoStack).reset();
        ((Vector32) this.undoStack).set(((ZoomCamera) this.redoStack).getPosition());
        Vec2 screenSize = (Vec2) ((ViewState) this.lastActions).screenSize;
        updateBounds(screenSize.x, screenSize.y);
    }

    /**
     * Works in place: scales the point about the centre by the zoom (centre 500, point 600, zoom
     * 0.5 gives 550), removes the camera's shift from the origin, subtracts the view offset, then
     * scales by view size over screen size, so 300 with view 1000 and screen 500 becomes 600.
     */
    public final void screenToWorld(Vec2 point) {
        float zoom = ((ZoomCamera) this.redoStack).getZoom();
        Vec2 center = (Vec2) this.listener;
        float centerX = center.x;
        point.x = centerX - (centerX - point.x) * zoom;
        float centerY = center.y;
        point.y = centerY - (centerY - point.y) * zoom;
        Vector32 position = ((ZoomCamera) this.redoStack).getPosition();
        float pointX = point.x;
        Vector32 origin = (Vector32) this.undoStack;
        float x = point.x = pointX - (origin.x - position.x);
        float y = point.y -= origin.y - position.y;
        ViewState viewState = (ViewState) this.lastActions;
        Vec2 viewSize = (Vec2) viewState.viewSize;
        Vec2 screenSize = (Vec2) viewState.screenSize;
        // From the picture's top-left corner as shown on the screen.
        x -= viewState.offset.x;
        y -= viewState.offset.y;
        point.x = x * viewSize.x / screenSize.x;
        point.y = y * viewSize.y / screenSize.y;
    }

    /**
     * Each axis allows the origin plus or minus size times about 0.3 times zoom, widened by (size
     * / zoom − size) / 4: width 1000 at zoom 0.5 gives 150 + 250 = 400 each side, at zoom 2 gives
     * 600 − 125 = 475. Ends by clamping the camera.
     */
    public final void updateBounds(float width, float height) {
        float zoom = ((ZoomCamera) this.redoStack).getZoom();
        float marginY = (height / zoom - height) / 4.0f;
        Vec2 min = (Vec2) this.lock;
        Vector32 position = (Vector32) this.undoStack;
        double positionX = position.x;
        double zoomFactor = zoom;
        double halfX = width * 0.30000001192092896 * zoomFactor;
        double marginX = (width / zoom - width) / 4.0f;
        min.x = (float) (positionX - halfX - marginX);
        Vec2 max = (Vec2) this.path;
        max.x = (float) (position.x + halfX + marginX);
        double positionY = position.y;
        double halfY = height * 0.30000001192092896 * zoomFactor;
        double marginYWide = marginY;
        min.y = (float) (positionY - halfY - marginYWide);
        max.y = (float) (position.y + halfY + marginYWide);
        clampPosition();
    }

    /**
     * New zoom is the current one plus delta / 1000 held within 0.2 to 2, so 1 with delta 150
     * gives 1.15 and delta 2000 stops at 2. The camera then moves by (centre − focus) times the
     * change actually made, e.g. centre (500,400), focus (700,400), change 0.15 moves (−30, 0).
     */
    public final void zoomAt(int delta, Vec2 focus) {
        float zoom = (float) Math.max(0.20000000298023224, Math.min(2.0, ((ZoomCamera) this.redoStack).getZoom() - -delta / 1000.0));
        float zoomChange = zoom - ((ZoomCamera) this.redoStack).getZoom();
        OrthographicCamera camera = (OrthographicCamera) ((ZoomCamera) this.redoStack).camera;
        camera.zoom = zoom;
        camera.update();
        Vec2 offset = ((Vec2) this.listener).copy();
        offset.sub(focus);
        offset.scale(zoomChange);
        ((ZoomCamera) this.redoStack).translate(offset.x, offset.y);
        Vec2 screenSize = (Vec2) ((ViewState) this.lastActions).screenSize;
        updateBounds(screenSize.x, screenSize.y);
        ((ViewState) this.lastActions).apply((ZoomCamera) this.redoStack);
    }

    /**
     * Keeps a step that was just undone for redo (newest first) or, for a new edit, records it
     * for undo (then the redo steps are dropped).
     */
    public final void store(PathTool pathTool, boolean newEdit) {
        if (newEdit) {
            push(pathTool, true);
            return;
        }
        ((LinkedList) this.redoStack).addFirst(pathTool);
        updateActions();
    }

    /** After the camera moved: keeps it within the bounds and updates the view state to it. */
    public final void updateView() {
        clampPosition();
        ((ViewState) this.lastActions).apply((ZoomCamera) this.redoStack);
    }

    /**
     * min against the upper bound comes before max against the lower, so if the bounds crossed,
     * the lower one would win.
     */
    public final void clampPosition() {
        Vector32 position = ((ZoomCamera) this.redoStack).getPosition();
        position.x = Math.max(((Vec2) this.lock).x, Math.min(((Vec2) this.path).x, position.x));
        position.y = Math.max(((Vec2) this.lock).y, Math.min(((Vec2) this.path).y, position.y));
        ((ZoomCamera) this.redoStack).setPosition(position);
    }

    /**
     * Leaves all fields null; the camera methods cast them, so they must be assigned first.
     */
    public CanvasController() {
    }
}
