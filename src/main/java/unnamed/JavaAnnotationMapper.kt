/*
 * Maps Kotlin built-in annotation names to their Java counterparts while resolving Java
 * declarations. findMappedAnnotation takes a Kotlin name, finds the matching Java annotation on
 * the owner through kotlinToJavaNames, and passes any match to mapJavaAnnotation, which chooses a
 * descriptor type from the annotation's class id. Deprecation takes its own route: it is built
 * from an explicit Java deprecated annotation or from the owner's deprecated flag, while
 * mapJavaAnnotation returns null for the Java deprecated annotation itself. The message, value and
 * allowedTargets names are shared argument keys.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaDeprecatedAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor

object JavaAnnotationMapper {
    /**
     * Deprecated is absent because findMappedAnnotation handles it first; a deprecated lookup that
     * fails there finds no entry here and returns null.
     */
    private val kotlinToJavaNames = mapOf(
            BuiltInNames.FqNames.target to JavaAnnotationNames.TARGET_ANNOTATION,
            BuiltInNames.FqNames.retention to JavaAnnotationNames.RETENTION_ANNOTATION,
            BuiltInNames.FqNames.documented to JavaAnnotationNames.DOCUMENTED_ANNOTATION,
            BuiltInNames.FqNames.repeatable to JavaAnnotationNames.REPEATABLE_ANNOTATION)

    /**
     * The Java-to-Kotlin direction, which also includes deprecated, so five entries against four.
     */
    private val java2KotlinJvmStatic = mapOf(
            JavaAnnotationNames.TARGET_ANNOTATION to BuiltInNames.FqNames.target,
            JavaAnnotationNames.RETENTION_ANNOTATION to BuiltInNames.FqNames.retention,
            JavaAnnotationNames.DEPRECATED_ANNOTATION to BuiltInNames.FqNames.deprecated,
            JavaAnnotationNames.DOCUMENTED_ANNOTATION to BuiltInNames.FqNames.documented,
            JavaAnnotationNames.REPEATABLE_ANNOTATION to BuiltInNames.FqNames.repeatable)

    fun findMappedAnnotation(
            kotlinName: FqName,
            annotationOwner: JavaAnnotationOwner,
            c: JavaResolverContext
    ): Annotated3? {
        if (kotlinName == BuiltInNames.FqNames.deprecated) {
            val deprecated = annotationOwner.findAnnotation(JavaAnnotationNames.DEPRECATED_ANNOTATION)
            // An owner flagged deprecated with no annotation still gets a descriptor, built with a
            // null annotation.
            if (deprecated != null || annotationOwner.isDeprecated())
                return JavaDeprecatedAnnotationDescriptor(deprecated, c)
        }
        // Any Kotlin name other than the four mapped ones yields null with no further search.
        val mappedName = kotlinToJavaNames[kotlinName]
        return if (mappedName != null) {
            val annotation = annotationOwner.findAnnotation(mappedName)
            // The found annotation goes through mapJavaAnnotation so it gets the specialised
            // descriptor for its class id.
            if (annotation != null) mapJavaAnnotation(annotation, c) else null
        } else null
    }

    fun getMessageKey(): DeclarationName {
        return messageKey
    }

    /**
     * Object properties are initialised when the object is first used, before any getter can run,
     * so declaring them after their getters is harmless.
     */
    private val messageKey = DeclarationName.identifier("message")
    fun getValueKey(): DeclarationName {
        return valueKey
    }

    private val valueKey = DeclarationName.identifier("value")
    fun getAllowedTargetsKey(): DeclarationName {
        return allowedTargetsKey
    }

    private val allowedTargetsKey = DeclarationName.identifier("allowedTargets")

    fun mapJavaAnnotation(
            annotation: JavaAnnotation,
            c: JavaResolverContext,
            ignoreDeprecated: Boolean = false
    ): Annotated3? {
        val classId = annotation.getFqName()
        return when {
            classId == ClassId.topLevel(JavaAnnotationNames.TARGET_ANNOTATION) -> JavaTargetAnnotationDescriptor(annotation, c)
            classId == ClassId.topLevel(JavaAnnotationNames.RETENTION_ANNOTATION) -> JavaRetentionAnnotationDescriptor(annotation, c)
            classId == ClassId.topLevel(JavaAnnotationNames.DOCUMENTED_ANNOTATION) -> JavaAnnotationDescriptor(c, annotation, BuiltInNames.FqNames.documented)
            classId == ClassId.topLevel(JavaAnnotationNames.REPEATABLE_ANNOTATION) -> JavaAnnotationDescriptor(c, annotation, BuiltInNames.FqNames.repeatable)
            // A direct mapping of the Java deprecated annotation produces no descriptor; only
            // findMappedAnnotation's deprecated branch creates one.
            classId == ClassId.topLevel(JavaAnnotationNames.DEPRECATED_ANNOTATION) -> null
            else -> LazyJavaAnnotationDescriptor(c, annotation, ignoreDeprecated)
        }
    }
}
