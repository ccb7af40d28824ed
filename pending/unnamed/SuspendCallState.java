/*
 * Continuation frame for a ResumableHandler: resumeWith stores the result, ORs the top bit into
 * resultFlags without touching its lower bits, and re-invokes the owner with this frame.
 */
package unnamed;

public final class SuspendCallState extends ContinuationBase {
    public final ResumableHandler owner;

    public Object result;
    public int depth;
    public int resultFlags;
    public ResumableHandler target;

    public SuspendCallState(ResumableHandler owner, ContinuationBase cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        resultFlags |= Integer.MIN_VALUE;
        return owner.invoke(this);
    }
}
