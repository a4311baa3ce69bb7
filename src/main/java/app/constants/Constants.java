package app.constants;

/**
 * The type of the shared constant holders ({@link Instances}); it declares no members of its own.
 */
public interface Constants {
}
