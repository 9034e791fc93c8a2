/*
 * Future whose result is built from a collection of input futures by an InputCollectionTask
 * installed with startCollecting. The task counts the inputs down as their listeners fire. When
 * the count reaches zero, it may re-read every input in order through handleValue, then calls
 * onAllInputsDone. With allMustSucceed, each input is handled as soon as it completes: a cancelled
 * input cancels this future and the first failure fails it. Without it, input failures never fail
 * this future. When this future completes, the task is detached, and if this future was cancelled,
 * inputs still held are cancelled too.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.errorprone.annotations.ForOverride;
import com.google.errorprone.annotations.OverridingMethodsMustInvokeSuper;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 聚合多个输入future结果的future。
 * <p>
 * 由传给{@link #startCollecting(InputCollectionTask)}的收集任务处理各个输入的结果。
 *
 * @param <InputT> 输入{@code Futures}的类型
 * @param <OutputT> 输出结果的类型
 */
@GwtCompatible
public abstract class MultiInputFuture<InputT, OutputT> extends AbstractFuture.OooOOO<OutputT> {

    private static final Logger logger =
            Logger.getLogger(MultiInputFuture.class.getName());

    /**
     * Cleared when this future completes or when a strict task sees a cancelled input. A null
     * value means there is nothing left to cancel or describe.
     */
    private MultiInputFuture<InputT, OutputT>.InputCollectionTask collectingTask;

    /**
     * 负责处理输入值的任务。
     *
     * <p>Aggregates must implement {@link #handleValue} and
     * {@link #onAllInputsDone()}.
     */
    public abstract class InputCollectionTask
            extends ErrorAggregator
            implements Runnable {

        /**
         * Not final because releaseInputs sets it to null once the inputs are no longer needed.
         */
        private ImmutableCollection<? extends ListenableFuture<? extends InputT>> inputFutures;

        /** 为真时任一输入失败都会使本future失败。 */
        private final boolean allMustSucceed;

        /** 是否需要从futures中收集结果及索引。 */
        private final boolean collectValues;

        /**
         * @param inputFutures 需要收集的Futures集合
         * @param allMustSucceed 是否要求所有输入都成功
         * @param collectValues 是否需要从futures中收集结果及索引
         */
        public InputCollectionTask(
                ImmutableCollection<? extends ListenableFuture<? extends InputT>> inputFutures,
                boolean allMustSucceed,
                boolean collectValues) {
            // size() runs before the null check, so a null collection fails here with a
            // NullPointerException.
            super(inputFutures.size());
            this.inputFutures = Checks.checkNotNull(inputFutures);
            this.allMustSucceed = allMustSucceed;
            this.collectValues = collectValues;
        }

        /**
         * 为所有输入的{@link Future}添加监听器。
         */
        protected final void initializeCollection() {
            addInputListeners();
        }

        /**
         * 处理一个输入的结果，索引从0开始。
         */
        public abstract void handleValue(
                boolean success, int index, InputT futureValue);

        /**
         * 所有输入完成后调用。
         */
        public abstract void onAllInputsDone();

        /**
         * 本future被中断时调用。
         */
        public void onCompleted() {}

        private void addInputListeners() {
            // With no inputs no listener would ever fire, so completion is signalled at once.
            if (inputFutures.isEmpty()) {
                onAllInputsDone();
                return;
            }
            if (allMustSucceed) {
                int index = 0;
                for (final ListenableFuture<? extends InputT> future : inputFutures) {
                    // Captured per iteration so each listener reports its own position. The third
                    // future reports 2.
                    final int currentIndex = index;
                    future.addListener(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        handleInputDone(currentIndex, future);
                                    } finally {
                                        // Placed in finally so that a throwing handler still
                                        // counts its input as done. Otherwise the count could
                                        // never reach zero.
                                        decrementAndCheck();
                                    }
                                }
                            },
                            ExecutorHelper.directExecutor());
                    index++;
                }
            } else {
                for (ListenableFuture<? extends InputT> future : inputFutures) {
                    // On this path the task itself is the listener. run only counts down, and
                    // values are read later in collectAllValues.
                    future.addListener(this, ExecutorHelper.directExecutor());
                }
            }
        }

        @Override
        public final void addSeenExceptions(Set<Throwable> set) {
            // A cancelled future adds nothing. Otherwise the throwable from OooO0OO and its cause
            // chain are added to the set.
            if (!MultiInputFuture.this.isCancelled()) {
                addCausalChain(set, MultiInputFuture.this.OooO0OO());
            }
        }

        /**
         * 处理一个已完成的输入。
         *
         * @param currentIndex 输入的索引，作为<code>index</code>传给{@link #handleValue(boolean, int, Object)}
         * @param future 已完成的输入
         */
        private void handleInputDone(int currentIndex, Future<? extends InputT> future) {
            // On the lenient path, this future must not already be done unless it was cancelled.
            Checks.checkArgument(allMustSucceed || !MultiInputFuture.this.isDone() || MultiInputFuture.this.isCancelled(), "Future was done before all dependencies completed");

            try {
                Checks.checkArgument(future.isDone(), "Tried to set value from future which is not done");
                if (allMustSucceed) {
                    if (future.isCancelled()) {
                        // Cleared before cancel so that OooOOOo, if it runs, finds no task and
                        // does not cancel the other inputs.
                        collectingTask = null;
                        MultiInputFuture.this.cancel(false); // cancel this future.
                    } else {
                        // Read even when values are not collected, so any exception from reading
                        // the input reaches the catch blocks below.
                        InputT result = FutureHelper.getDone(future);
                        if (collectValues) {
                            handleValue(true, currentIndex, result);
                        }
                    }
                } else {
                    // Cancelled inputs are skipped. Values read here go to handleValue with false
                    // as the success flag.
                    if (collectValues && !future.isCancelled()) {
                        InputT result = FutureHelper.getDone(future);
                        handleValue(false, currentIndex, result);
                    }
                }
            } catch (ExecutionException e) {
                // Unwrapped so the failure handling sees the input's own exception, not the
                // ExecutionException wrapper.
                handleInputFailure(e.getCause());
            } catch (Throwable t) {
                handleInputFailure(t);
            }
        }

        private void decrementAndCheck() {
            checkRemaining();
        }

        private void checkRemaining() {
            // Each completed input decrements the count once. Zero triggers collection, and a
            // negative count fails the check.
            int newValue = decrementRemainingCount();
            Checks.checkArgument(newValue >= 0, "Less than 0 remaining futures");
            if (newValue == 0) {
                collectAllValues();
            }
        }

        /**
         * 所有输入完成后按需收集结果，然后通知完成。
         */
        private void collectAllValues() {
            // Values are read here only on the lenient path, because the strict path already
            // handled each input as it completed.
            if (collectValues & !allMustSucceed) {
                int index = 0;
                for (ListenableFuture<? extends InputT> listenableFuture : inputFutures) {
                    handleInputDone(index, listenableFuture);
                    index++;
                }
            }
            onAllInputsDone();
        }

        /**
         * 输入失败时按需使本future失败，并记录首次出现或属于Error的异常。
         */
        private void handleInputFailure(Throwable inputThrowable) {
            Checks.checkNotNull(inputThrowable);
            // Only a strict task tries to fail this future with the input's throwable.
            boolean setCompletesFuture = allMustSucceed;
            boolean logged;
            if (setCompletesFuture) {
                // False means this future was already done, for example after an earlier failure.
                // The chain then goes into the seen set, and logged is true only if the whole
                // chain was new.
                setCompletesFuture = MultiInputFuture.this.OooOooO(inputThrowable);
                if (!setCompletesFuture) {
                    logged = addCausalChain(getOrInitSeenExceptions(), inputThrowable);
                } else {
                    // The outcome is decided on the first failure, so the input references are
                    // released.
                    releaseInputs();
                    logged = true;
                }
            } else {
                logged = false;
            }
            boolean error = inputThrowable instanceof Error;
            // For a strict task, the first failure X fails the future without logging. A later new
            // failure Y is logged, a repeat of X is not, and any Error is logged on every path.
            if ((!setCompletesFuture & allMustSucceed & logged) || error) {
                String logMessage =
                        error
                                ? "Input Future failed with Error"
                                : "Got more than one input Future failure. Logging failures after the first";
                logger.log(Level.SEVERE, logMessage, inputThrowable);
            }
        }

        /**
         * 释放对输入future的引用。
         */
        @ForOverride
        @OverridingMethodsMustInvokeSuper
        public void releaseInputs() {
            // Overrides must call super so the references are still dropped.
            inputFutures = null;
        }

        /**
         * 输入完成时调用，剩余计数减一。
         */
        @Override
        public final void run() {
            // Listener entry on the lenient path. It only counts down; values are read once all
            // inputs are done.
            decrementAndCheck();
        }

        /**
         * 返回输入future集合，释放后为null。
         */
        protected ImmutableCollection<? extends ListenableFuture<? extends InputT>> getInputFutures() {
            return inputFutures;
        }
    }

    @Override
    public final void OooOOOo() {
        // Parent completion runs first, then the task is detached so it is handled only once.
        super.OooOOOo();
        // 释放收集任务；被取消时一并取消所有输入
        InputCollectionTask localTask = collectingTask;
        if (localTask != null) {
            collectingTask = null;
            ImmutableCollection<? extends ListenableFuture<?>> futures = localTask.getInputFutures();
            // This result decides whether onCompleted runs, and is passed on to each input's
            // cancel.
            boolean wasInterrupted = Oooo00O();
            if (wasInterrupted) {
                localTask.onCompleted();
            }
            // Inputs are cancelled only if this future was cancelled and the task still held them.
            // The & evaluates both sides.
            if (isCancelled() & futures != null) {
                for (ListenableFuture<?> future : futures) {
                    future.cancel(wasInterrupted);
                }
            }
        }
    }

    @Override
    public String OooOoO() {
        InputCollectionTask localTask = collectingTask;
        if (localTask != null) {
            ImmutableCollection<? extends ListenableFuture<?>> futures = localTask.getInputFutures();
            if (futures != null) {
                // Inputs appear in the description only while the task still holds them. Otherwise
                // null is returned.
                return "futures=[" + futures + "]";
            }
        }
        return null;
    }

    /**返回一个日志记录器                   */
    public static Logger getLogger() {
        return logger;
    }

    public static boolean addCausalChain(Set set,Throwable inputThrowable){
        return addCausesToSet(set, inputThrowable);
    }

    /**
     * 将异常及其原因链加入集合，遇到已存在的异常时返回false。
     */
    private static boolean addCausesToSet(Set<Throwable> seen, Throwable inputThrowable) {
        // Stops at the first throwable already in the set and leaves the rest of the chain
        // unadded. For A caused by B: an empty set gains both and the result is true. A set
        // already holding B gains A, then the result is false.
        while (inputThrowable != null) {
            boolean firstAdd = seen.add(inputThrowable);
            if (!firstAdd) {
                return false;
            }

            inputThrowable = inputThrowable.getCause();
        }
        return true;
    }

    /**
     * 设置执行收集的{@code InputCollectionTask}并开始监听输入。
     */
    public final void startCollecting(MultiInputFuture<InputT, OutputT>.InputCollectionTask collectionTask) {
        // Stored before listeners are attached, so completion handling that fires during
        // attachment already sees the task.
        collectingTask = collectionTask;
        collectionTask.initializeCollection();
    }

    public static MultiInputFuture.InputCollectionTask setCollectingTask(MultiInputFuture multiInputFuture,MultiInputFuture.InputCollectionTask inputCollectionTask){
        // Sets the field directly without attaching listeners, unlike startCollecting.
        multiInputFuture.collectingTask=inputCollectionTask;
        return inputCollectionTask;
    }


}
