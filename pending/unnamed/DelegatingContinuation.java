/*
 * Continuation that records the value it is resumed with, marks flags, and then calls its
 * delegate's invoke with a null first argument and itself as the second.
 */
package unnamed;

public final class DelegatingContinuation extends ContinuationBase {
    public ResumeTarget savedTarget;
    public Object savedFirst;
    public Object savedSecond;
    public PendingFrame savedFrame;
    public Object result;
    public int flags;
    public final ResumeTarget delegate;

    public DelegatingContinuation(ResumeTarget delegate, ContinuationBase completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of flags
        // unchanged.
        this.flags |= Integer.MIN_VALUE;

        return delegate.invoke(null, this);
    }
}
