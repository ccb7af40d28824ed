/*
 * Failure callback that tries to resolve a request through a lock found from the stored handle. If
 * no lock is found or resolving fails, it reports error result 2, looks up the lock again and
 * retries once. If that also fails, the owner completes with a result built from the request and
 * value.
 */
package unnamed;

public final class FallbackFailureHandler extends AbstractCallback {
   public final CallbackOwner owner;
   public final RequestSession request;
   public final LockHandle lock;
   public final Object value;

   public FallbackFailureHandler(CallbackOwner owner, RequestSession request, LockHandle lock, Object value) {
      this.owner = owner;
      this.request = request;
      this.lock = lock;
      this.value = value;
   }

   public final boolean isCancelled() {
      return false;
   }

   public final void onFailure(Throwable cause) {
      LockHandle found = this.lock;
      found = CallbackOwner.findLock(found);
      CallbackOwner owner = this.owner;
      RequestSession request = this.request;
      Object value = this.value;
      if (found == null || !owner.tryResolve(request, found, value)) {
         request.reporter.report(new ErrorResult(2), 2);
         found = this.lock;
         found = CallbackOwner.findLock(found);
         if (found == null || !owner.tryResolve(request, found, value)) {
            owner.complete(owner.buildResult(request, value));
         }

      }
   }
}
