/*
 * Immutable hash map. root maps each key's hashCode to a PersistentStack of entries, so keys whose
 * hashes collide share one stack and are told apart with equals. put and remove reassign no field;
 * each builds a new map around what root.put or root.remove returns, along with a recomputed size.
 */
package unnamed;

import kotlin.reflect.jvm.internal.pcollections.MapEntry;

import org.jetbrains.annotations.NotNull;

public final class PersistentHashMap<K, V> {
    private final int size;
    private final PersistentIntMap<PersistentStack<MapEntry<K, V>>> root;

    private PersistentHashMap(PersistentIntMap<PersistentStack<MapEntry<K, V>>> root, int size) {
        this.root = root;
        this.size = size;
    }

    /**
     * One shared empty map, returned by empty() for any K and V.
     */
    private static final PersistentHashMap EMPTY = new PersistentHashMap(PersistentIntMap.empty(), 0);

    @SuppressWarnings("unchecked")
    public static <K, V> @NotNull PersistentHashMap<K, V> empty() {
        PersistentHashMap<K, V> map = EMPTY;
        if (map == null) {
            reportNull(0);
        }
        return map;
    }

    /**
     * A hash with no bucket yields an empty stack, so callers need not test for null.
     */
    private PersistentStack<MapEntry<K, V>> getBucket(int hc) {
        PersistentStack<MapEntry<K, V>> bucket = root.get(hc);
        return bucket == null ? PersistentStack.empty() : bucket;
    }

    /**
     * A null key throws NullPointerException from hashCode, here and in get, put and remove.
     */
    public boolean containsKey(Object key) {
        return findIndex(getBucket(key.hashCode()), key) != -1;
    }

    /**
     * Position counted from the head, 0 for the head itself; -1 when no entry has an equal key.
     */
    private static <K, V> int findIndex(PersistentStack<MapEntry<K, V>> bucket, Object key) {
        int idx = 0;
        for (PersistentStack<MapEntry<K, V>> i = bucket; i != null && i.size() > 0; i = i.tail) {
            if (i.head.key.equals(key)) return idx;
            idx++;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        for (PersistentStack<MapEntry<K, V>> i = getBucket(key.hashCode()); i != null && i.size() > 0; i = i.tail) {
            MapEntry<K, V> p = i.head;
            if (p.key.equals(key)) {
                return p.value;
            }
        }
        return null;
    }

    public int size() {
        return size;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public @NotNull PersistentHashMap<K, V> remove(Object key) {
        PersistentStack<MapEntry<K, V>> bucket = getBucket(key.hashCode());
        int idx = findIndex(bucket, key);
        if (idx == -1) {
            return this;
        }
        bucket = bucket.removeAt(idx);
        if (bucket.size() == 0) {
            // special-casing the removal of the last node in its bucket
            return new PersistentHashMap(root.remove(key.hashCode()), size - 1);
        } else {
            return new PersistentHashMap(root.put(key.hashCode(), bucket), size - 1);
        }
    }

    @SuppressWarnings("unchecked")
    public @NotNull PersistentHashMap<K, V> put(K key, V value) {
        PersistentStack<MapEntry<K, V>> origBucket = getBucket(key.hashCode());
        int origSize = origBucket.size();
        PersistentStack<MapEntry<K, V>> bucket = origBucket;
        int idx = findIndex(bucket, key);
        if (idx != -1) {
            bucket = bucket.removeAt(idx);
        }
        bucket = bucket.push(new MapEntry<K, V>(key, value));
        return new PersistentHashMap(root.put(key.hashCode(), bucket), size - origSize + bucket.size());
    }

    /**
     * Throws IllegalStateException naming a method chosen by n: 1 gives minus and any other value
     * gives empty.
     */
    private static void reportNull(int n) {
        Object[] objectArray = new Object[2];
        objectArray[0] = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
        switch (n) {
            default: {
                objectArray[1] = "empty";
                break;
            }
            case 1: {
                objectArray[1] = "minus";
                break;
            }
        }
        String string = String.format("@NotNull method %s.%s must not return null", objectArray);
        throw new IllegalStateException(string);
    }
}
