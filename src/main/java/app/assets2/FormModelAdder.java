/*
 * Adds one form definition as parts of a model whose builder is between begin and end.
 */
package app.assets2;

import definitions.Rule;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

public interface FormModelAdder {
   void addToBuilder(Rule form, ModelBuilder builder);
}
