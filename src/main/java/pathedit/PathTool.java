package pathedit;

import android.support.v4.media.m_2;

import app.geometry.Vec2;

public abstract class PathTool {
    public Vec2 point;

    public PathTool() {
        this(0, 0);
    }

    public PathTool(final float x, final float y) {
        point = new Vec2(x, y);
    }

    public abstract boolean apply(m_2 m21);

    public abstract void revert(m_2 m21);
}
