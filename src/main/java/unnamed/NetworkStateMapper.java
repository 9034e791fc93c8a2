/*
 * Singleton MapFunction that casts its input to NetworkInfo.State and converts it with
 * NetworkStateConverter. Composition in either direction is delegated to FunctionsKt2.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkStateMapper implements MapFunction {
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    @Override
    public MapFunction compose(MapFunction before) {
        return FunctionsKt2.compose(this, before);
    }

    @Override
    public MapFunction andThen(MapFunction after) {
        return FunctionsKt2.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkStateConverter.convert((NetworkInfo.State) input);
    }
}
