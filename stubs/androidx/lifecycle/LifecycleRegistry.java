// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, not served): keeps the state
// of one owner and sends each observer the events that lead it to that state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState entry = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        entry.sync(owner, state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Runs on any thread and keeps observers after DESTROYED, whereas androidx checks for the main
     * thread and drops its observers once destroyed.
     */
    public void setCurrentState(State next) {
        if (state == next) {
            return;
        }
        state = next;
        for (ObserverState entry : new ArrayList<>(observers.values())) {
            if (observers.containsKey(entry.key)) {
                entry.sync(owner, next);
            }
        }
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public int getObserverCount() {
        return observers.size();
    }

    private static final class ObserverState {
        final LifecycleObserver key;
        final LifecycleEventObserver observer;
        State state;

        ObserverState(LifecycleObserver key, State initial) {
            this.key = key;
            this.observer = Lifecycling.lifecycleEventObserver(key);
            this.state = initial;
        }

        void sync(LifecycleOwner owner, State target) {
            while (state.compareTo(target) < 0) {
                Event event = Event.upFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
            while (state.compareTo(target) > 0) {
                Event event = Event.downFrom(state);
                if (event == null) {
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
        }
    }
}
