/*
 * Task that fades the labels of one AbstractDimensionDisplay: kind 0 fades them out and any other
 * kind fades them in. The display creates one of each for InnerAnimator's begin and end events.
 */
package app.dimension;

import tasks.Task2;

public final class AnimationCallback implements Task2 {
  public final int kind;
  public final AbstractDimensionDisplay target;

  public AnimationCallback(AbstractDimensionDisplay target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    int kind=this.kind;
    AbstractDimensionDisplay target=this.target;
    switch (kind) {
      case 0:
        AbstractDimensionDisplay.fadeOutFrom(target);
        break;
      default:
        AbstractDimensionDisplay.fadeInFrom(target);
        break;
    }
  }
}
