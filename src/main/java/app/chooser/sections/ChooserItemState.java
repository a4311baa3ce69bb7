package app.chooser.sections;

import app.loading.LoadState;

import models.ItemModel;

/**
 * A plain mutable holder for one chooser entry's display and download state.
 */
public final class ChooserItemState {
   public ItemModel model;
   public String name;
   public boolean highlighted;
   public boolean selected;
   public boolean deletable;
   public LoadState downloadState;
}
