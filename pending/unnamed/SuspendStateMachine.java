/*
 * Continuation frame for a ResumeTarget: resumeWith stores the result, ORs Integer.MIN_VALUE into
 * resultFlags so only the sign bit changes, and calls the owner with null and this frame.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public final ResumeTarget owner;

    public Object result;
    public boolean finished;
    public int resultFlags;
    public ResumeTarget machine;
    public ResumeStep continuation;

    public SuspendStateMachine(ResumeTarget owner, ContinuationBase cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        resultFlags |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
