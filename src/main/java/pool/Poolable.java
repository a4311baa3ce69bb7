/*
 * An object that carries a StateVerifier for FactoryPool to mark.
 */
package pool;

public interface Poolable {
    StateVerifier getVerifier();
}
