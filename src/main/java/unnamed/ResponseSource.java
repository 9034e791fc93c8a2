/*
 * Reports whether it can be used and resolves a URI to a LookupResult.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
public interface ResponseSource {

	boolean isAvailable();

	LookupResult lookup(String uri);
}
