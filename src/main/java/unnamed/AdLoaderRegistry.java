/*
 * Contract for keeping AdLoader instances by string key: register, cache, look up, remove, release
 * and test whether one is present.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdLoaderRegistry {

	String defaultLoaderKey = TextDecoder.decode("");

	void registerLoader(String key, AdLoader adLoader);

	void cacheLoader(String key,AdLoader adLoader);

	AdLoader getLoader(String key);

	AdLoader removeLoader(String key);

	void releaseLoader(String key);

	boolean hasLoader(String key);
}
