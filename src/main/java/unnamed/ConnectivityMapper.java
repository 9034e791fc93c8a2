/*
 * A stateless function object shared through INSTANCE. apply casts its argument to
 * ConnectivityManager and converts it with ConnectivityUtils.fromManager; chaining is delegated to
 * FunctionsKt2.
 */
package unnamed;

import android.net.ConnectivityManager;

public final class ConnectivityMapper implements ObjectFunction {

	public static final ConnectivityMapper INSTANCE = new ConnectivityMapper();

	@Override
	public ObjectFunction andThen(ObjectFunction other) {
		return FunctionsKt2.compose(this, other);
	}

	@Override
	public ObjectFunction compose(ObjectFunction other) {
		return FunctionsKt2.andThen(this, other);
	}

	@Override
	public final Object apply(Object obj) {
		return ConnectivityUtils.fromManager((ConnectivityManager) obj);
	}

}
