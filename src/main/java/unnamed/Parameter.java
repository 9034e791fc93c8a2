/*
 * Describes one parameter of an Invokable by its position, resolved type, annotations and
 * annotated type, and exposes them through the AnnotatedElement interface. The annotations are
 * copied into an immutable list at construction. Every lookup searches that list, so the declared
 * and inherited variants give the same results.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.ImmutableList;
import com.google.common.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.AnnotatedType;

@Beta
public final class Parameter implements AnnotatedElement {
    private final Invokable<?, ?> declaration;
    private final int position;
    private final TypeToken<?> type;
    private final ImmutableList<Annotation> annotations;
    private final AnnotatedType annotatedType;

    public Parameter(
            Invokable<?, ?> declaration,
            int position,
            TypeToken<?> type,
            Annotation[] annotations,
            AnnotatedType annotatedType) {
        this.declaration = declaration;
        this.position = position;
        this.type = type;
        // Copies the array, so later changes to the caller's array do not show here; Guava's
        // copyOf rejects a null array or null elements.
        this.annotations = ImmutableList.copyOf(annotations);
        this.annotatedType = annotatedType;
    }

    public AnnotatedType getAnnotatedType() {
        return annotatedType;
    }

    public Invokable<?, ?> getOwner() {
        return declaration;
    }

    public TypeToken<?> getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Parameter) {
            Parameter that = (Parameter) obj;
            // Identity is owner plus position; type, annotations and annotated type are not
            // compared.
            return position == that.position && declaration.equals(that.declaration);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal parameters share a position; parameters at the same
        // index of different invokables get the same hash.
        return position;
    }

    @Override
    public String toString() {
        // For a String parameter at position 1 this gives the type followed by " arg1".
        return type + " arg" + position;
    }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> annotationType) {
        NullChecks.checkNotNull(annotationType);
        for (Annotation annotation : annotations) {
            // isInstance also matches subtypes of the requested type; the first match in list
            // order is returned, or null if there is none.
            if (annotationType.isInstance(annotation)) {
                return annotationType.cast(annotation);
            }
        }
        return null;
    }

    @Override
    public boolean isAnnotationPresent(Class<? extends Annotation> annotationType) {
        return getAnnotation(annotationType) != null;
    }

    @Override
    public <A extends Annotation> A[] getAnnotationsByType(Class<A> annotationType) {
        return getDeclaredAnnotationsByType(annotationType);
    }

    @Override
    public <A extends Annotation> A getDeclaredAnnotation(Class<A> annotationType) {
        NullChecks.checkNotNull(annotationType);
        return AnnotationFinder.from(annotations)
                .withType(annotationType)
                .first()
                .orNull();
    }

    @Override
    public Annotation[] getAnnotations() {
        return getDeclaredAnnotations();
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        // Returns a fresh array on each call, so callers may change it without affecting this
        // parameter.
        return annotations.toArray(new Annotation[annotations.size()]);
    }

    @Override
    public <A extends Annotation> A[] getDeclaredAnnotationsByType(Class<A> annotationType) {
        return AnnotationFinder.from(annotations)
                .withType(annotationType)
                .allArray(annotationType);
    }
}
