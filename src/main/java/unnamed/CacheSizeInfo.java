/*
 * Plain mutable holder of one package's cache, code and data sizes.
 */
package unnamed;

public class CacheSizeInfo {
    public String packageName;
    public long cacheSize;
    public long codeSize;
    public long dataSize;
}
