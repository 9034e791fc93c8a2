package unnamed;

public final class TypeUtilKt {
    public static final ResolvedType makeNotNull(ResolvedType type) {
        return stripNullability(type);
    }

    private static final ResolvedType stripNullability(final ResolvedType type) {
        // default-argument variant: mask 1 leaves the remaining parameter at its default
        return TypeNullability.withNullabilityDefault(type, false, 1, null);
    }
}
