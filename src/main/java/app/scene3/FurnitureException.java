/*
 * Base class for furniture errors that passes a context class to ContextException. The
 * two-argument message-and-cause form always uses CompositeObj.class as that class.
 */
package app.scene3;

import app.exceptions.ContextException;

public abstract class FurnitureException extends ContextException {

    public FurnitureException(String message, Throwable cause) {
        super(CompositeObj.class, message, cause);
    }

    public FurnitureException(Class cls, String message) {
        super(cls, message);
    }

    public FurnitureException(Class cls, String message, Throwable cause) {
        super(cls, message, cause);
    }
}
