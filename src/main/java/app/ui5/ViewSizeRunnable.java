/*
 * Applies the final state of a resize when run; ViewResizeAnimation posts it on the last frame
 * with its delay as offsetFlag. It sets the height or width layout parameter to targetSize and
 * then calls onFinish if present. The view's visibility changes only when offsetFlag is zero or
 * negative.
 */
package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Set layout param and visibility once animation is over.
 */
public final class ViewSizeRunnable implements Runnable {
	public final int offsetFlag;
	public final View view;
	public final int visibility;
	public final int dimension;
	public final int targetSize;
	public final kotlin.jvm.functions.Function0 onFinish;

	public ViewSizeRunnable(
		final int offsetFlag,
		final View view,
		final int visibility,
		final int dimension,
		final int targetSize,
		final kotlin.jvm.functions.Function0 onFinish
	) {
		this.offsetFlag = offsetFlag;
		this.view = view;
		this.visibility = visibility;
		this.dimension = dimension;
		this.targetSize = targetSize;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		final View view = this.view;
		Intrinsics.checkNotNullParameter(view, "$view");
		if (offsetFlag <= 0) {
			view.setVisibility(visibility);
		}
		// A dimension of 0 selects height; any other value selects width.
		if (dimension == 0) {
			view.getLayoutParams().height = targetSize;
		} else {
			view.getLayoutParams().width = targetSize;
		}
		if (onFinish != null) onFinish.invoke();
	}
}
