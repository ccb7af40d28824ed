/*
 * Queued task that replays one activity lifecycle event to the listener held by the owner's
 * services. The constructor fixes the event type, activity info and owner. Later, run picks the
 * listener callback matching the event type and passes the timestamp inherited from the base task.
 * The services' listener must be non-null by the time run executes, or the precondition check
 * fails.
 */
package unnamed;

public final class ActivityLifecycleTask extends AbstractLifecycleTask {
   public final byte eventType;
   public final ActivityInfo activityInfo;
   public final TaskOwner owner;

   public ActivityLifecycleTask(TaskOwner owner, ActivityInfo activityInfo, byte eventType) {
      // Passes the owner's services and true to the base task; the cast needs services to be a
      // ScionServices.
      super((ScionServices)owner.services, true);
      this.eventType = eventType;
      // Every branch stores the same two fields, so the event type does not change what is kept
      // here; it only matters later in run.
      switch(eventType) {
      case 1:
         this.activityInfo = activityInfo;
         this.owner = owner;
         break;
      case 2:
         this.activityInfo = activityInfo;
         this.owner = owner;
         break;
      case 3:
         this.activityInfo = activityInfo;
         this.owner = owner;
         break;
      case 4:
         this.activityInfo = activityInfo;
         this.owner = owner;
         break;
      default:
         this.activityInfo = activityInfo;
         this.owner = owner;
      }

   }

   public final void run() {
      ActivityLifecycleListener listener;
      switch (this.eventType) {
         case 0: {
            // type 0: started
            listener = ((ScionServices)this.owner.services).listener;
            Preconditions.checkNotNull(listener);
            listener.onActivityStartedByScionActivityInfo(this.activityInfo, this.timestamp);
            break;
         }
         case 1: {
            // type 1: resumed
            listener = ((ScionServices)this.owner.services).listener;
            Preconditions.checkNotNull(listener);
            listener.onActivityResumedByScionActivityInfo(this.activityInfo, this.timestamp);
            break;
         }
         case 2: {
            // type 2: paused
            listener = ((ScionServices)this.owner.services).listener;
            Preconditions.checkNotNull(listener);
            listener.onActivityPausedByScionActivityInfo(this.activityInfo, this.timestamp);
            break;
         }
         case 3: {
            // type 3: stopped
            listener = ((ScionServices)this.owner.services).listener;
            Preconditions.checkNotNull(listener);
            listener.onActivityStoppedByScionActivityInfo(this.activityInfo, this.timestamp);
            break;
         }
         // Because this is the default branch, type 4 and any out-of-range byte such as 7 or -1
         // are all delivered here.
         default: {
            // other types: destroyed
            listener = ((ScionServices)this.owner.services).listener;
            Preconditions.checkNotNull(listener);
            listener.onActivityDestroyedByScionActivityInfo(this.activityInfo, this.timestamp);
            break;
         }
      }
   }
}
