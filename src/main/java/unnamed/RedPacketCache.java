/*
 * Persists per-product string values (a user ID, two keys and a record) in text files and keeps
 * them in static fields. Each file holds one line per product ID, written as prdId, SEPARATOR,
 * value. Writers keep other products' lines and replace the current product's line, and readers
 * return the value from the last line that starts with the current product ID. The user ID and
 * keys live under StorageConstants.Paths.appStoragePath and the record lives in a fixed file on
 * external storage. When NetworkFlags reports disabled at class load, the save methods and
 * reloadCache do nothing and the getters return empty strings.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class RedPacketCache {

	private static final String USER_ID_KEY = TextDecoder.decode("");

	private static final String KEY_A_NAME = TextDecoder.decode("");
	private static final String KEY_B_NAME = TextDecoder.decode("");

	private static final String SEPARATOR = TextDecoder.decode("");
	/**
	 * Lives on the external storage root rather than under appStoragePath, so only saveRecord and
	 * readRecordValue touch it.
	 */
	private static final String RECORD_FILE_PATH = Environment.getExternalStorageDirectory().toString() + TextDecoder.decode("");

	/**
	 * In-memory copies filled by the save methods and lazily by the getters; clearCache and
	 * reloadCache overwrite them.
	 */
	private static String cachedUserId;
	private static String cachedKeyA;
	private static String cachedKeyB;
	private static String cachedRecord;

	/**
	 * Read once when the class initializes, so later changes to NetworkFlags are not seen.
	 */
	private static boolean enabled = NetworkFlags.isEnabled();

	public static void saveUserId(Context context, String userId) {
		if (!enabled) {
			return;
		}
		saveKeyedValue(context, USER_ID_KEY, userId);
		cachedUserId = userId;
	}

	/**
	 * 保存新的 Key A
	 */
	public static void saveKeyA(Context context, String keyA) {
		if (!enabled) {
			return;
		}
		saveKeyedValue(context, KEY_A_NAME, keyA);
		cachedKeyA = keyA;
	}

	/**
	 * 保存新的 Key B
	 */
	public static void saveKeyB(Context context, String keyB) {
		if (!enabled) {
			return;
		}
		saveKeyedValue(context, KEY_B_NAME, keyB);
		cachedKeyB = keyB;
	}

	/**
	 * 保存一个新值的中间环节
	 */
	private static void saveKeyedValue(Context context, String filename, String value) {
		// A null or empty value, or a null context, skips the file, but the calling save method
		// still stores the value in its static field.
		if (!TextUtils.isEmpty(value) && context != null) {
			File file = new File(StorageConstants.Paths.appStoragePath + filename);
			if (!file.exists()) {
				// getOrCreateFile only makes sure the directory exists; appendRecord creates the
				// file itself.
				getOrCreateFile(StorageConstants.Paths.appStoragePath, filename);
			}
			appendRecord(file, value);
		}
	}

	/**
	 * 保存新的 record
	 */
	public static void saveRecord(String record) {
		if (!enabled) {
			return;
		}
		if (TextUtils.isEmpty(record)) {
			return;
		}
		final File file = new File(RECORD_FILE_PATH);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException ignore) {
			}
		}
		// The file is rebuilt in two passes: every line not starting with the current prdId is
		// kept, then one line prdId + SEPARATOR + record is added without a trailing newline.
		// Example: lines A,S,x and B,S,y with prdId B and record z become A,S,x plus a newline,
		// followed by B,S,z.
		String content = "";
		// 读老文件的内容
		try {
			// 将文件的内容读出来
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				if (!line.startsWith(AppSettings.getInstance().getToolConfigService().getPrdId())) {
					content += line + "\n";
				}
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 写新文件内容
		try {
			// 将文件的内容重新写回去
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
			writer.write(content);
			writer.write(AppSettings.getInstance().getToolConfigService().getPrdId() + SEPARATOR + record);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clearCache(Context context) {
		File file = new File(StorageConstants.Paths.appStoragePath + USER_ID_KEY);
		file.delete();
		// This writes the Android ID as the current product's record, but only when enabled,
		// unlike the file deletion above.
		saveRecord(DeviceInfoUtils.getAndroidId(context));
		// Emptying these fields makes getUserId and getRecordForPrdId read the files again on
		// their next call; keys A and B stay cached.
		cachedUserId = "";
		cachedRecord = "";
	}

	/**
	 * 获取缓存的 KeyA
	 */
	public static String getCachedKeyA() {
		if (!enabled) {
			return "";
		}
		// Only null triggers a read here, so an empty result stays cached until reloadCache or
		// saveKeyA runs, whereas the other getters re-read while empty.
		if (cachedKeyA == null) {
			cachedKeyA = readFileValue(KEY_A_NAME);
		}
		return cachedKeyA;
	}

	/**
	 * 获取缓存的 KeyB
	 */
	public static String getKeyB() {
		if (!enabled) {
			return "";
		}
		// An empty cached value counts as missing, so a missing file is checked again on every
		// call.
		if (TextUtils.isEmpty(cachedKeyB)) {
			cachedKeyB = readFileValue(KEY_B_NAME);
		}
		return cachedKeyB;
	}

	/**
	 * 获取缓存的 UserId
	 */
	public static String getUserId() {
		if (!enabled) {
			return "";
		}
		if (TextUtils.isEmpty(cachedUserId)) {
			cachedUserId = readFileValue(USER_ID_KEY);
		}
		return cachedUserId;
	}

	/**
	 * 获取缓存的 record
	 */
	public static String getRecordForPrdId() {
		if (!enabled) {
			return "";
		}
		if (TextUtils.isEmpty(cachedRecord)) {
			cachedRecord = readRecordValue(AppSettings.getInstance().getToolConfigService().getPrdId());
		}
		return cachedRecord;
	}

	/**
	 * 强制重新加载缓存
	 */
	public static void reloadCache() {
		if (!enabled) {
			return;
		}
		cachedUserId = readFileValue(USER_ID_KEY);
		cachedKeyA = readFileValue(KEY_A_NAME);
		cachedKeyB = readFileValue(KEY_B_NAME);
		cachedRecord = readRecordValue(AppSettings.getInstance().getToolConfigService().getPrdId());
	}

	/**
	 * Creates the directory when absent but not the file; the returned File is only a handle.
	 */
	private static File getOrCreateFile(String pathStr, String filename) {
		// check if need to create dir
		File dir = new File(pathStr);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return new File(pathStr, filename);
	}

	private static String readFileValue(String filename) {
		File file = new File(StorageConstants.Paths.appStoragePath + filename);
		// Returns empty without creating the file, whereas readValueByPrefix and readRecordValue
		// create an empty file when it is absent.
		if (!file.exists()) {
			return "";
		}
		final String prdId = AppSettings.getInstance().getToolConfigService().getPrdId();
		return readValueByPrefix(file, prdId);
	}

	private static String readValueByPrefix(File file, String prefix) {
		String value = "";
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException ignore) {
			}
		}
		// 将文件的内容读出来
		try {
			try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// When several lines match, the last one wins. split treats SEPARATOR as a
					// regular expression, and only the piece after the first separator, up to the
					// next one, is returned. A line with no separator leaves the value unchanged.
					if (line.startsWith(prefix)) {
						String[] strings = line.split(SEPARATOR);
						if (strings.length >= 2) {
							value = strings[1];
						}
					}
				}
			}
		} catch (Exception e) {
			// Read errors are printed, and any value found before the failure is still returned.
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same parsing as readValueByPrefix, but always against RECORD_FILE_PATH, which it creates
	 * when absent.
	 */
	private static String readRecordValue(String prefix) {
		String value = "";
		final File file = new File(RECORD_FILE_PATH);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException ignore) {
			}
		}
		// 将文件的内容读出来
		try {
			try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					if (line.startsWith(prefix)) {
						String[] strings = line.split(SEPARATOR);
						if (strings.length >= 2) {
							value = strings[1];
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	private static void appendRecord(File file, String value) {
		if (!enabled) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException ignore) {
			}
		}
		// Same two-pass rewrite as saveRecord: other products' lines are kept, and the current
		// prdId's line is replaced by prdId + SEPARATOR + value.
		String content = "";
		// 读老文件的内容
		try {
			// 将文件的内容读出来
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				if (!line.startsWith(AppSettings.getInstance().getToolConfigService().getPrdId())) {
					content += line + "\n";
				}
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 写新文件内容
		try {
			// 将文件的内容重新写回去
			BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
			writer.write(content);
			writer.write(AppSettings.getInstance().getToolConfigService().getPrdId() + SEPARATOR + value);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
