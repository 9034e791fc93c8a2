/*
 * Decides how a Java type component's nullability and mutability change under the given
 * qualifiers. It returns the value paired with an enhancement marker, or with null when nothing
 * changed. Only positions reported as flexible are ever altered, and others keep the type's own
 * value. The public methods delegate to private helpers that build these pairs, and
 * composeAnnotations merges annotation sets.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition

object TypeEnhancementUtils {

    /**
     * Markers attached to a result only when the matching enhancement was applied.
     */
    private val enhancedNullability = EnhancedType(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
    private val enhancedMutability = EnhancedType(JvmAnnotationNames.ENHANCED_MUTABILITY_ANNOTATION)

    fun hasEnhancedNullability(type: KotlinType): Boolean {
        return AnnotationChecker.hasAnnotation(
            StandardClassIds.enhancedNullability, type
        )
    }

    fun composeAnnotations(list: List<AnnotationSet>): AnnotationSet {
        return list.createCompositeAnnotations()
    }

    fun enhanceMutability(classifier: KotlinTypeModel, qualifiers: TypeQualifiers, position: TypeComponentPosition): EnhancedTypeInfo<KotlinTypeModel?> {
        return enhanceMutabilityType(classifier, qualifiers, position)
    }

    fun enhanceNullability(type: KotlinType, qualifiers: TypeQualifiers, position: TypeComponentPosition): EnhancedTypeInfo<Boolean> {
        return enhanceNullabilityType(type, qualifiers, position)
    }

    private fun List<AnnotationSet>.createCompositeAnnotations(): AnnotationSet {
        // An empty list throws, a single set takes its own path, and several sets are merged into
        // one CompositeAnnotations.
        return when (this.size) {
            0 -> throw IllegalStateException("At least one Annotations object expected")
            1 -> this.o00o0o0O()
            else -> CompositeAnnotations(this.o00oo0O())
        }
    }

    private fun <T> wrapMutability(value: T): EnhancedTypeInfo<T> {
        return EnhancedTypeInfo(value, enhancedMutability)
    }

    private fun enhanceMutabilityType(classifier: KotlinTypeModel, qualifiers: TypeQualifiers, position: TypeComponentPosition): EnhancedTypeInfo<KotlinTypeModel?> {
        // Positions that PositionUtils does not report as flexible are returned unchanged, with no
        // marker.
        if (!PositionUtils.isFlexible(position)) {
            return wrapUnenhanced(classifier)
        }

        // Classifiers that are not BaseMarker2 pass through unchanged.
        if (classifier !is BaseMarker2) {
            return wrapUnenhanced(classifier)
        }
        val mapper = MutabilityMapper
        when (qualifiers.mutability()) {
            MutabilityQualifier.READ_ONLY -> {
                // Example: READ_ONLY at FLEXIBLE_LOWER turns a mutable collection into its
                // read-only counterpart, while the same qualifier at FLEXIBLE_UPPER falls through
                // unchanged.
                if (position == TypeComponentPosition.FLEXIBLE_LOWER
                    && mapper.isMutableCollection(classifier)
                ) {
                    return wrapMutability(mapper.mapToReadOnly(classifier))
                }
            }
            MutabilityQualifier.MUTABLE -> {
                // Mirror of the case above: MUTABLE changes only the upper bound, and only for a
                // read-only collection.
                if (position == TypeComponentPosition.FLEXIBLE_UPPER
                    && mapper.isReadOnlyCollection(classifier)
                ) {
                    return wrapMutability(mapper.mapToMutable(classifier))
                }
            }
            else -> {}
        }
        return wrapUnenhanced(classifier)
    }

    private fun <T> wrapNullability(value: T): EnhancedTypeInfo<T> {
        return EnhancedTypeInfo(value, enhancedNullability)
    }

    private fun enhanceNullabilityType(type: KotlinType, qualifiers: TypeQualifiers, position: TypeComponentPosition): EnhancedTypeInfo<Boolean> {
        if (!PositionUtils.isFlexible(position)) {
            return wrapUnenhanced(type.isMarkedNullable)
        }

        // NULLABLE forces true and NOT_NULL forces false, both marked. Any other qualifier keeps
        // isMarkedNullable without a marker.
        return when (qualifiers.nullability()) {
            NullabilityQualifier.NULLABLE -> {
                wrapNullability(true)
            }
            NullabilityQualifier.NOT_NULL -> wrapNullability(false)
            else -> wrapUnenhanced(type.isMarkedNullable)
        }
    }

    private fun <T> wrapUnenhanced(value: T): EnhancedTypeInfo<T> {
        return EnhancedTypeInfo(value, null)
    }
}
