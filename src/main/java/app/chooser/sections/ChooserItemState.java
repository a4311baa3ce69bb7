/*
 * Mutable record for one chooser row: its name, highlight, selection and deletable flags, download
 * state and a model function.
 */
package app.chooser.sections;

import app.loading.LoadState;

import kotlin.jvm.functions.Function1;

public final class ChooserItemState {
   public Function1 model;
   public String name;
   public boolean highlighted;
   public boolean selected;
   public boolean deletable;
   public LoadState downloadState;
}
