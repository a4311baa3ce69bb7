/*
 * Records how far a button view sits from each edge of its container, read from the view's layout
 * positions at construction time.
 */
package app.buttonlayout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonBounds {
    public final View buttonView;
    public final int insetLeft;
    public final int insetTop;
    public final int insetRight;
    public final int insetBottom;

    public ButtonBounds(View buttonView, int containerWidth, int containerHeight) {
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        this.buttonView = buttonView;
        // Left and top come straight from the view's position, so they are only meaningful after
        // the view has been laid out.
        this.insetLeft = buttonView.getLeft();
        this.insetTop = buttonView.getTop();
        // Right and bottom are measured back from the container's far edge: a container 300 wide
        // with the view's right at 280 gives insetRight 20.
        this.insetRight = containerWidth - buttonView.getRight();
        this.insetBottom = containerHeight - buttonView.getBottom();
    }
}
