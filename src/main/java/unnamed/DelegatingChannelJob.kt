/*
 * Runs a coroutine that doubles as a send channel: SendChannel calls go to the wrapped channel,
 * while cancelling or finishing the coroutine closes that channel too. getChannel returns the job
 * itself so callers pass through its overrides.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that implements [CancelableChannelJob] by delegating [SendChannel] implementation to
 * another instance of channel.
 */
open class DelegatingChannelJob<E>(
        parentContext: CoroutineContext,
        private val channel: SendChannel<E>,
        active: Boolean
) : AbstractCoroutine<VoidResult>(parentContext, active), CancelableChannelJob<E>, SendChannel<E> by channel {
    final override fun cancel(cause: CancellationException?) {
        cancelImpl(cause)
    }

    /**
     * Cancels the channel with the converted cause before the coroutine, and returns true on every
     * call.
     */
    override fun cancelImpl(cause: Throwable?): Boolean {
        channel.cancel(cause?.o0000OO0())
        cancelCoroutine(cause)
        return true
    }

    @Suppress("DEPRECATION_ERROR")
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    final override fun cancel(cause: Throwable?): Boolean =
            cancelImpl(cause)

    override val isActive: Boolean get() = super.isActive

    fun getChannelDelegate(): SendChannel<E> =
        channel

    override fun getChannel(): Channel<E> =
        this

    override fun offer(element: E): Boolean =
        channel.offer(element)

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel is already closed; only then, and if the cause was
        // not handled, is it passed to handleCoroutineException.
        if (!channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: VoidResult) {
        channel.close()
    }
}
