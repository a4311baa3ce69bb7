package definitions;

/**
 * Names a shape kind for FormType; its builder takes no parameters from it.
 */
public final class SphereDefinition implements Rule {
}
