package common;


/**
 * A value that is delivered once through LiveData: getContentIfNotHandled hands it out the first
 * time only, peekContent always. (Java, so that callers may read contentIfNotHandled as a property
 * or call the getter.)
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
