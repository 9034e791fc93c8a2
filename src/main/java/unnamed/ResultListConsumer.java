/*
 * Adapts two lists to the ConsumerApi callback: accept casts each item to ResultItem and passes it
 * with both lists to ResultLists.Distributor.distribute.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ResultListConsumer implements ConsumerApi {
    public final List firstList;

    public final List secondList;

    public ResultListConsumer(List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void accept(Object object) {
        // An argument that is not a ResultItem throws ClassCastException before distribute runs.
        ResultLists.Distributor.distribute(this.firstList, this.secondList, (ResultItem) object);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
