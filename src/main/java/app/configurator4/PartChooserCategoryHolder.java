/*
 * Holds an optional chooser section together with the items listed under it.
 */
package app.configurator4;

import java.util.ArrayList;

public final class PartChooserCategoryHolder {
   public TargetGroup section;
   /**
    * Starts empty and is filled by the code that builds the holder.
    */
   public final ArrayList items = new ArrayList<>();
}
