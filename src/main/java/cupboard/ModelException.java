/*
 * Exception types for cupboard errors, each passing a source class and a message to
 * ContextException. The message-only form names CupboardConfig as source. The load form names
 * MaterialLoader and "material" when loadOperation is 2, otherwise SceneDecoder and "model",
 * followed by the model's name. The int form reports the simple class name of the engine found for
 * that type id as missing.
 */
package cupboard;

import app.exceptions.ContextException;
import app.innermodel.InnerModel;
import app.model.loader.SceneDecoder;
import app.modelloader.MaterialLoader;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

/**
 * Exception bound to the class of the module in which the error happened.
 */
public final class ModelException extends ContextException {
  public ModelException(final String message) {
    super(CupboardConfig.class, message);
  }

  public ModelException(InnerModel model, ContextException e, int loadOperation) {
    super(loadOperation == 2 ? MaterialLoader.class :
            SceneDecoder.class,
        "An error happened during the conversion of the " +
            (loadOperation == 2 ? "material " : "model ")
            +
            model.model.name,
        e
    );
  }

  public ModelException(int simpleName) {
    super(ComponentContainer2.class, "The "
        + ComponentManager.findEngine(simpleName).getClass().getSimpleName() +
        " component is missing from the entity"
    );
  }

  public ModelException(final Class sourceClass, final String message) {
    super(sourceClass, message);
  }

  public ModelException(
      final Class sourceClass, final String message, final Throwable inducingException
  ) {
    super(sourceClass, message, inducingException);
  }
}
