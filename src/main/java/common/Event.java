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

    /** The content whether or not it was handled, as the verification screens read it. */
    public T getContent() {
        return content;
    }

    /** Whether this is no error, as the code screens ask of a load's result. */
    public boolean isSuccess() {
        return !(content instanceof Throwable);
    }

    /** The error this carries, if it is one. */
    public Throwable getThrowable() {
        return content instanceof Throwable ? (Throwable) content : null;
    }

    public T peekContent() {
        return content;
    }
}
