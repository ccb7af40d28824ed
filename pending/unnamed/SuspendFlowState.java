/*
 * Continuation frame for a StateMachine: resumeWith stores the result in value, ORs the top bit
 * into state while keeping its lower bits, and calls the owner with null and this frame.
 */
package unnamed;

public final class SuspendFlowState extends ContinuationBase {
    public final StateMachine owner;
    public int state;
    public Object value;
    public Object extra;
    public StateMachine machine;

    public SuspendFlowState(StateMachine owner, FrameParent completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
