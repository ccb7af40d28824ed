/*
 * Each value received is written into the shared ValueRef, and then a CollectionAbortedException
 * that carries this instance is thrown, whatever tag was given.
 */
package unnamed;

public final class StateResumer implements ValueCollector {
    public final byte tag;
    public final ValueRef ref;

    public StateResumer(ValueRef ref, byte tag) {
        this.tag = tag;
        this.ref = ref;
    }

    // Stores the value and stops the collection.
    public final Object resume(Object obj, FrameParent framePark) {
        switch (this.tag) {
            case (byte) 0:
                this.ref.value = obj;
                throw new CollectionAbortedException(this);
            default:
                this.ref.value = obj;
                throw new CollectionAbortedException(this);
        }
    }
}
