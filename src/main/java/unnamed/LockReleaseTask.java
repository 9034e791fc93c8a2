/*
 * Task that, when run, processes a fixed lock file. In the callback it releases the lock for its
 * path while holding the CheckUtils lock, then runs the base task.
 */
package unnamed;

public final class LockReleaseTask extends BaseTask {
   public final String lockPath;

   public LockReleaseTask(String lockPath) {
      this.lockPath = lockPath;
   }

   @Override
   public void run() {
      FileUtils2.processFile(FileUtils2.resolvePath("comm/locks/.dy_lock"), true, new LockCheckCallback() {
         @Override
         public boolean check(TaskRequest request) {
            try {
               synchronized(CheckUtils.getLock()) {
                  CheckUtils.releaseLock(LockReleaseTask.this.lockPath);
               }

               // This runs only if the release did not throw; any failure is reported with code 1.
               LockReleaseTask.super.run();
            } catch (Throwable e) {
               ErrorReporter.getInstance().report(1, e);
            }

            return false;
         }
      });
   }
}
