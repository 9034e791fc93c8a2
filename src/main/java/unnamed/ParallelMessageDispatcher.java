/*
 * Spreads download message snapshots over a fixed number of flows, each backed by a single-thread
 * executor, and hands every snapshot to one shared receiver. dispatch picks a flow while holding a
 * lock on the flow list and records the snapshot's id there. The flow's thread later calls the
 * receiver and drops one copy of that id. While an id has pending snapshots, further snapshots
 * with the same id go to the same flow, so they reach the receiver in dispatch order.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadExecutors;
import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * @Description: 多路并发分发消息，路数就是线程的个数
 */
public class ParallelMessageDispatcher {
    private final MessageDispatcher.MessageReceiver receiver;
    /**
     * One flow per thread, all created in the constructor; the list does not change size
     * afterwards.
     */
    private final List<Flow> flows;

    public ParallelMessageDispatcher(int flowCount, MessageDispatcher.MessageReceiver receiver) {
        this.receiver = receiver;
        this.flows = new ArrayList<>();
        for(int i = 0; i < flowCount; i++) {
            this.flows.add(new Flow(i));
        }
    }

    /**
     * 分发需要处理的事件
     * @param event 事件
     */
    public void dispatch(final MessageSnapshot event) {
        Flow flow = null;
        try {
            synchronized (this.flows) {

                final int id = event.getId();

                // An id already pending in a flow keeps its snapshots on that flow's single
                // thread, which keeps them in order.
                for(Flow innerFlow: this.flows) {
                    if(innerFlow.getIds().contains(id)) {
                        flow = innerFlow;
                        break;
                    }
                }

                // Otherwise an empty flow is taken at once, or else the flow with the fewest
                // pending ids. The strict less-than keeps the first flow on ties: pending sizes
                // [2, 1, 1] pick the second flow.
                if (flow == null) {
                    /**
                     * 没有找到对应的flow，发到最闲的flow上
                     */
                    int minCount = 0;
                    for (Flow f : this.flows) {
                        if (f.getIds().size() <= 0) {
                            flow = f;
                            break;
                        } else {
                            if (minCount == 0 || f.getIds().size() < minCount) {
                                minCount = f.getIds().size();
                                flow = f;
                            }
                        }
                    }
                }

                // One entry is added per dispatched snapshot, so an id dispatched twice appears
                // twice and stays mapped to this flow until both snapshots are received.
                flow.addId(id);
            }

        } finally {
            // Posting only queues the snapshot on the flow's executor, and it happens after the
            // lock is released.
            flow.post(event);
        }
    }

    /**
     * 每个线程都是一条flow
     */
    public class Flow {
        private final Executor executor;
        private final List<Integer> ids = new ArrayList<>();

        public Flow(int index) {
            this.executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + index);
        }

        public List<Integer> getIds() {
            return ids;
        }

        public void addId(final int id) {
            this.ids.add(id);
        }

        public void post(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    receiver.receive(snapshot);
                    // The cast to Integer makes List.remove(Object) remove one occurrence of the
                    // id, instead of treating the id as an index.
                    getIds().remove((Integer) snapshot.getId());
                }
            });
        }
    }
}
