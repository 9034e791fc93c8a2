/*
 * Fixed tables that map JSR-305 type-qualifier annotations and the Kotlin UnderMigration
 * annotation to nullability defaults. They are built once in the static initializer and exposed
 * through getters. The qualified names come first. Then the five applicability types feed the
 * default not-null entry, and the migration map is two parameter-default annotations plus that
 * entry. The getters return the stored objects themselves.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

import org.jetbrains.annotations.NotNull;

public final class NullabilityAnnotationStates {
    private static final FqName typeQualifierNicknameName;
    private static final FqName typeQualifierName;
    private static final FqName typeQualifierDefaultName;
    private static final FqName underMigrationName;
    /**
     * Private and used only to build defaultNullability, covering fields, return types, value
     * parameters, type-parameter bounds and type use.
     */
    private static final List<AnnotationQualifierApplicabilityType> applicabilityTypes;
    private static final Map<FqName, QualifierConfig> migrationNullability;
    private static final Map<FqName, QualifierConfig> defaultNullability;
    private static final Set<FqName> sharedNames;

    public NullabilityAnnotationStates() {
    }

    @NotNull
    public static final Map<FqName, QualifierConfig> getMigrationNullability() {
        return migrationNullability;
    }

    @NotNull
    public static final Set<FqName> getSharedNames() {
        return sharedNames;
    }

    @NotNull
    public static final Map<FqName, QualifierConfig> getDefaultNullability() {
        return defaultNullability;
    }

    @NotNull
    public static final FqName getUnderMigrationName() {
        return underMigrationName;
    }

    @NotNull
    public static final FqName getTypeQualifierName() {
        return typeQualifierName;
    }

    @NotNull
    public static final FqName getTypeQualifierDefaultName() {
        return typeQualifierDefaultName;
    }

    @NotNull
    public static final FqName getTypeQualifierNicknameName() {
        return typeQualifierNicknameName;
    }

    static {
        // Order matters: applicabilityTypes must be set before defaultNullability, and
        // defaultNullability before migrationNullability, because each later line reads the
        // earlier field, and moving one line down would pass null.
        typeQualifierNicknameName = new FqName("javax.annotation.meta.TypeQualifierNickname");
        typeQualifierName = new FqName("javax.annotation.meta.TypeQualifier");
        typeQualifierDefaultName = new FqName("javax.annotation.meta.TypeQualifierDefault");
        underMigrationName = new FqName("kotlin.annotations.jvm.UnderMigration");
        applicabilityTypes = CollectionsKt__CollectionsKt.Oooo0o0(new AnnotationQualifierApplicabilityType[]{AnnotationQualifierApplicabilityType.FIELD, AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE, AnnotationQualifierApplicabilityType.VALUE_PARAMETER, AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS, AnnotationQualifierApplicabilityType.TYPE_USE});
        // A single entry keyed by JavaDefaultQualifiers.getNotNullName(), giving NOT_NULL across
        // all five applicability types.
        defaultNullability = SingletonMaps.mapOf(Pairs.of(JavaDefaultQualifiers.getNotNullName(), new QualifierConfig(new NullabilityQualifierConfig(NullabilityQualifier.NOT_NULL, false, 2, null), applicabilityTypes, false)));
        // ParametersAreNullableByDefault maps to NULLABLE and ParametersAreNonnullByDefault to
        // NOT_NULL, each limited to VALUE_PARAMETER; MapOperations.plus then adds the entry of
        // defaultNullability.
        migrationNullability = MapOperations.plus(MapOperations.mapOf(Pairs.of(new FqName("javax.annotation.ParametersAreNullableByDefault"), new QualifierConfig(new NullabilityQualifierConfig(NullabilityQualifier.NULLABLE, false, 2, null), SingletonLists.listOf(AnnotationQualifierApplicabilityType.VALUE_PARAMETER), false, 4, null)), Pairs.of(new FqName("javax.annotation.ParametersAreNonnullByDefault"), new QualifierConfig(new NullabilityQualifierConfig(NullabilityQualifier.NOT_NULL, false, 2, null), SingletonLists.listOf(AnnotationQualifierApplicabilityType.VALUE_PARAMETER), false, 4, null))), defaultNullability);
        // A raw Set holding the two shared names that JavaDefaultQualifiers supplies.
        Set sharedNameSet = SetBuilder.setOf(new FqName[]{JavaDefaultQualifiers.getPrimarySharedName(), JavaDefaultQualifiers.getSecondarySharedName()});
        sharedNames = sharedNameSet;
    }
}
