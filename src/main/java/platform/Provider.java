package platform;

/**
 * Builds one service object on request; registered with a ServiceContainer under the service's
 * type.
 */
public interface Provider {
    Object create();
}
