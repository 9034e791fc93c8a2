/*
 * Cancellable continuation whose onCancel returns false for every cause, leaving the rest to its
 * base.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class UndeliveredContinuation<T>(context: CoroutineContext, uCont: Continuation<T>) : CancellableContinuationBase<T>(context, uCont) {
    override fun onCancel(cause: Throwable): Boolean = false
}
