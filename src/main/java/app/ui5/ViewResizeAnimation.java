package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Only use for heights or widths, not both.
 *
 * @param onEnd Lambda function to be called once animation is over.
 * @param alphaViews Views faded in when the animation is cancelled.
 */
public final class ViewResizeAnimation extends Animation {
	public final View view;
	public final int startSize;
	public final int sizeDelta;
	public final int dimension;
	public final int delay;
	public final int finalVisibility;
	public final int finalSize;
	public final kotlin.jvm.functions.Function0 onEnd;
	public final View[] alphaViews;
	public boolean firstFrame = true;

	/**
	 * Only use for heights or widths, not both.
	 *
	 * @param onEnd Lambda function to be called once animation is over.
	 * @param alphaViews Views faded in when the animation is cancelled.
	 */
	public ViewResizeAnimation(
		final View view,
		final int startSize,
		final int sizeDelta,
		final int dimension,
		final int delay,
		final int finalVisibility,
		final int finalSize,
		/** Action executed at the end of the animation. */
		final kotlin.jvm.functions.Function0 onEnd,
		final View[] alphaViews
	) {
		this.view = view;
		this.startSize = startSize;
		this.sizeDelta = sizeDelta;
		this.dimension = dimension;
		this.delay = delay;
		this.finalVisibility = finalVisibility;
		this.finalSize = finalSize;
		this.onEnd = onEnd;
		this.alphaViews = alphaViews;
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}

	@Override
	public final void applyTransformation(final float interpolatedtime, final Transformation t) {
		Intrinsics.checkNotNullParameter(t, "t");

		// At the last frame the final size and visibility are posted to run after this pass.
		// firstFrame guards against posting twice, since the end frame can be applied more than
		// once.
		if (Float.compare(interpolatedtime, 1.0F) == 0) {
			if (firstFrame) {
				firstFrame = false;
				view.post(
					new ViewSizeRunnable(
						delay,
						view,
						finalVisibility,
						dimension,
						finalSize,
						onEnd
					)
				);
			}
		} else {
			// Linear interpolation, clamped to at least 1 pixel so the view never collapses to 0
			// mid-animation. For example, start 0 and delta 200 at time 0.25 gives 50.
			final int size = Math.max(1, (int) (sizeDelta * interpolatedtime + startSize));
			// Height changes are re-set through setLayoutParams; width changes rely only on
			// requestLayout below.
			if (dimension == 0) {
				view.getLayoutParams().height = size;
				view.setLayoutParams(view.getLayoutParams());
			} else {
				view.getLayoutParams().width = size;
			}
		}
		view.requestLayout();
	}

	@Override
	public final void cancel() {
		super.cancel();
		final View view = this.view;
		Animation animation = null;
		view.setAnimation(animation);
		if (dimension == 0) {
			view.getLayoutParams().height = finalSize;
		} else {
			view.getLayoutParams().width = finalSize;
		}

		// Fade-in swapped views, if any.
		for (final View swapped : alphaViews) {
			final ViewAnimations companion = ViewAnimator.companion;
			final TransitionType transitionType = TransitionType.ALPHA_IN;

			companion.getClass();
			final ViewAnimator viewAnimGroup = ViewAnimations.createAnimation(swapped, transitionType);
			viewAnimGroup.setAnimType(ScrollMode.INSTANT);
			viewAnimGroup.start();
		}
		view.requestLayout();
		// Only an expansion from zero gets its final visibility applied on cancel.
		if (startSize == 0) {
			view.setVisibility(finalVisibility);
		}
	}
}
