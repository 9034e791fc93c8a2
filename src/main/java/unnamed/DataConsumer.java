/*
 * Singleton Consumer that casts each object it receives to DataEvent and hands it to
 * DataPipeline.Handler.handle.
 */
package unnamed;

import java.util.function.Consumer;

public final class DataConsumer implements ConsumerApi {

    public static final DataConsumer INSTANCE = new DataConsumer();

    @Override
    public final void accept(Object t) {
        DataPipeline.Handler.handle((DataEvent) t);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerApiDefaults.andThen(this, consumer);
    }

}
