package errors;

/**
 * Thrown by a renderer handed an object of another type than the one it draws.
 */
public class TypeMismatchException extends RuntimeException {
    public TypeMismatchException(Class<?> owner, Class<?> expected) {
        super(owner.getSimpleName() + ": expected a " + expected.getSimpleName());
    }
}
