package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.TypeToken;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;

/**
 * An unmodifiable map that associates Java types with values of those types.
 */
@Beta
public final class ImmutableTypeTokenMap<B> extends DelegatingMap<TypeToken<? extends B>, B>
        implements TypeTokenInstanceMap<B> {

    private final ImmutableMap<TypeToken<? extends B>, B> map;

    /**
     * Returns an empty immutable type-to-instance map.
     */
    public static <B> ImmutableTypeTokenMap<B> empty() {
        return new ImmutableTypeTokenMap<B>(ImmutableMap.of());
    }

    /**
     * Creates a new builder for an immutable type-to-instance map.
     */
    public static <B> ImmutableTypeTokenMap.Builder<B> builder() {
        return new ImmutableTypeTokenMap.Builder<>();
    }

    /**
     * A builder for creating immutable type-to-instance maps.
     */
    @Beta
    public static final class Builder<B> {
        private final ImmutableMap.Builder<TypeToken<? extends B>, B> builder =
                ImmutableMap.builder();

        private Builder() {
        }

        /**
         * Associates {@code key} with {@code value} in the built map.
         */
        @CanIgnoreReturnValue
        public <T extends B> ImmutableTypeTokenMap.Builder<B> put(TypeToken<T> key, T value) {
            builder.put(key.rejectTypeVariables(), value);
            return this;
        }

        /**
         * Associates the type of {@code key} with {@code value} in the built map.
         */
        @CanIgnoreReturnValue
        public <T extends B> ImmutableTypeTokenMap.Builder<B> putInstance(Class<T> key, T value) {
            builder.put(TypeToken.of(key), value);
            return this;
        }

        /**
         * Returns a new immutable type-to-instance map.
         */
        public ImmutableTypeTokenMap<B> build() {
            return new ImmutableTypeTokenMap<>(builder.build());
        }
    }

    private ImmutableTypeTokenMap(ImmutableMap<TypeToken<? extends B>, B> delegate) {
        this.map = delegate;
    }

    @Override
    public Map<TypeToken<? extends B>, B> delegate() {
        return map;
    }

    private <T extends B> T getInternal(TypeToken<T> type) {
        return (T) map.get(type);
    }

    @Override
    public <T extends B> T getInstanceByToken(TypeToken<T> type) {
        return getInternal(type.rejectTypeVariables());
    }

    @Override
    public <T extends B> T getInstance(Class<T> type) {
        return getInternal(TypeToken.of(type));
    }

    /**
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public <T extends B> T putInstanceByToken(TypeToken<T> type, T value) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public B put(TypeToken<? extends B> type, B value) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @CanIgnoreReturnValue
    @Override
    @Deprecated
    public <T extends B> T putInstance(Class<T> type, T value) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always
     * @deprecated Unsupported operation.
     */
    @Override
    @Deprecated
    public void putAll(Map<? extends TypeToken<? extends B>, ? extends B> map) {
        throw new UnsupportedOperationException();
    }
}
