/*
 * Load listener that switches the target ImageView's layer type according to the result. A ready
 * picture gets a software layer, so the picture drawable is rendered in software, and a failed
 * load resets the view to no layer.
 */
package app.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import request.PlacementBehavior;

import target.CartItemDelegate;
import target.ToolboxMode;

import loading.DataSource;

public final class SvgLayerListener implements PlacementBehavior {
  @Override
  public final void onLoadFailed(CartItemDelegate target) {
    // The target must be a ToolboxMode whose view is an ImageView; otherwise the casts throw
    // ClassCastException.
    ImageView imageView = (ImageView) ((ToolboxMode) target).view;
    imageView.setLayerType(View.LAYER_TYPE_NONE, null);
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, CartItemDelegate target, DataSource dataSource, boolean isFirstResource) {
    // The resource must be a PictureDrawable, or the cast throws.
    PictureDrawable drawable = (PictureDrawable) resource;
    ImageView imageView = (ImageView) ((ToolboxMode) target).view;
    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // Always returns false after setting the layer.
    return false;
  }
}
