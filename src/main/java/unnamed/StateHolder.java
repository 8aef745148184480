package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.Operation.State;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class StateHolder implements Operation {
    public final MutableLiveData<State> stateData;
    public final SettableFuture<State.SUCCESS> contentEvent;

    public StateHolder() {
        this.stateData = new MutableLiveData<>();
        this.contentEvent = SettableFuture.create();
        setState(Operation.IN_PROGRESS);
    }

    public void setState(State state) {
        // postValue keeps only one update pending for the main thread: if a value is already
        // pending, the queued runnable delivers this newer one instead, so intermediate states can
        // be dropped.
        this.stateData.postValue(state);
        // contentEvent is set at once on the calling thread, before stateData reaches main-thread
        // observers; other states leave it unchanged.
        if (state instanceof State.SUCCESS) {
            this.contentEvent.set((State.SUCCESS) state);
        } else if (state instanceof State.FAILURE) {
            this.contentEvent.setException(((State.FAILURE) state).getThrowable());
        }
    }

    @Override
    public LiveData<State> getState() {
        return stateData;
    }

    @Override
    public ListenableFuture<State.SUCCESS> getResult() {
        return contentEvent;
    }
}
