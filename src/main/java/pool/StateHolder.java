package pool;

/**
 * The owner argument is accepted but not stored.
 */
public abstract class StateHolder {
    public StateHolder(StateOwner stateOwner) {
    }
}
