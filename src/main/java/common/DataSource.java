package common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import resource.Resource;

/**
 * Follows a LiveData of Resource and splits it for the screens: the data of each success, whether
 * it is loading, and each error (also once as an Event). (Java, so that callers may read liveData
 * as a property or call getLiveData.)
 */
public class DataSource<T> {
    private final MediatorLiveData<Resource<T>> resource = new MediatorLiveData<>();
    private final MediatorLiveData<T> liveData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();
    private final MediatorLiveData<Throwable> error = new MediatorLiveData<>();
    private final MediatorLiveData<Event<Throwable>> errorEvent = new MediatorLiveData<>();
    private LiveData<Resource<T>> source;

    public DataSource() {
        liveData.addSource(resource, it -> {
            if (it instanceof Resource.Success) liveData.setValue(it.getData());
        });
        loading.addSource(resource, it -> loading.setValue(it instanceof Resource.Loading));
        error.addSource(resource, it -> {
            if (it instanceof Resource.Error) error.setValue(it.getError());
        });
        errorEvent.addSource(resource, it -> {
            if (it instanceof Resource.Error) errorEvent.setValue(new Event<>(it.getError()));
        });
    }

    /** Follows this source instead of the one set before. */
    public void setSource(LiveData<Resource<T>> newSource) {
        if (source != null) resource.removeSource(source);
        source = newSource;
        resource.addSource(newSource, resource::setValue);
    }

    /** [setSource], as the authenticator's key screen names it. */
    public void setSourceAsLiveData(LiveData<Resource<T>> newSource) {
        setSource(newSource);
    }

    /** Follows this source as well as those added before. */
    /** [setSource], as the wallet's screens name it. */
    public void load(LiveData<Resource<T>> newSource) {
        setSource(newSource);
    }

    public void addSource(LiveData<Resource<T>> newSource) {
        resource.addSource(newSource, resource::setValue);
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

    /** The data of each success (as the authenticator's key screen names it). */
    public LiveData<T> getData() {
        return liveData;
    }

    /** The data of each success (as the screens name it). */
    public LiveData<T> getSuccess() {
        return liveData;
    }

    /** The data of each success, read-only. */
    public LiveData<T> hide() {
        return liveData;
    }

    /** The data of each success (as the withdraw screen names it). */
    public LiveData<T> liveData() {
        return liveData;
    }

    /** Each resource as it comes: loading, success or error. */
    public LiveData<Resource<T>> resource() {
        return resource;
    }

    public LiveData<Throwable> errorLiveData() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<Event<Throwable>> getErrors() {
        return errorEvent;
    }

    public LiveData<Event<Throwable>> getErrorEvent() {
        return errorEvent;
    }
}
