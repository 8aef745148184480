package unnamed;

import androidx.lifecycle.LiveData;

public class StateHolder implements StateSource {
    public final ObservableValue<State> stateData;
    public final SingleEvent<State.ContentState> contentEvent;

    public StateHolder() {
        this.stateData = new ObservableValue();
        this.contentEvent = new SingleEvent();
        setState(INITIAL_STATE);
    }

    public void setState(State state) {
        LiveData liveData = this.stateData;
        boolean postTask;
        // only one update is posted to the main thread while a value is pending
        synchronized (liveData.mDataLock) {
            // If a value is already pending, the queued runnable delivers this newer one instead,
            // so intermediate states can be dropped.
            postTask = liveData.mPendingData == LiveData.NOT_SET;
            liveData.mPendingData = state;
        }
        if (postTask) {
            MainThreadExecutor executor = MainThreadExecutor.getInstance();
            Runnable postValueRunnable = liveData.mPostValueRunnable;
            executor.delegate.postToMainThread(postValueRunnable);
        }
        // contentEvent is set at once on the calling thread, before stateData reaches main-thread
        // observers; other states leave it unchanged.
        if (state instanceof State.ContentState) {
            this.contentEvent.set((State.ContentState) state);
        } else if (state instanceof State.ErrorState) {
            this.contentEvent.setError(((State.ErrorState) state).error);
        }
    }
}
