package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Caches {@link AdController} instances by name.
 */
public class SharedPrefsManager {

	//region Private Members

	private HashMap<String, AdController> cache;
	private Context context;

	private static SharedPrefsManager instance;
	private static final String nameInfix = TextDecoder.decode("");

	//endregion

	//region Constructors

	private SharedPrefsManager(Context context) {
		// Use the application context
		Context possibleContext = context.getApplicationContext();
		if (possibleContext != null) {
			this.context = possibleContext;
		} else {
			this.context = context;
		}

		// Initialize the cache.
		this.cache = new HashMap<>();
	}

	//endregion

	//region Public Methods

	/**
	 * Returns the singleton {@link SharedPrefsManager} instance.
	 *
	 * @param context Application context is captured for caching.
	 */
	public static SharedPrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefsManager(context);
		}

		return instance;
	}

	/**
	 * Returns the cached {@link AdController} for the given name, creating it if needed.
	 * @param name Key of the instance; appended to the package name when creating it.
	 */
	public AdController getPreferences(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		AdController result = null;

		// Lock the reading and writing of the new entries for thread safety
		synchronized (cache) {
			// Check if the entry exists in our cache
			result = cache.get(name);

			// If not,
			if (result == null) {
				// Create a new entry
				result = new AdController(context, context.getPackageName() + nameInfix + name);

				// Cache it
				cache.put(name, result);
			}
		}

		return result;
	}

	//endregion
}
