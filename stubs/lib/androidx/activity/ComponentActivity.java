// Stand-in for androidx.activity's ComponentActivity (an AAR): an Activity that is a LifecycleOwner whose state
// follows its callbacks and is handed to LifecycleEventObservers.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // An observer added here hears only later events; the AndroidX LifecycleRegistry
            // replays the events up to the current state to a new observer.
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void move(Lifecycle.Event event) {
        state = event.getTargetState();
        // Only LifecycleEventObserver instances are told here; AndroidX also adapts
        // DefaultLifecycleObserver and other observer kinds.
        for (LifecycleObserver o : new ArrayList<>(observers))
            if (o instanceof LifecycleEventObserver) ((LifecycleEventObserver) o).onStateChanged(this, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        move(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        move(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        move(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        move(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        move(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        move(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
