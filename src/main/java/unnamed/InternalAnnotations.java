/*
 * Singleton that holds a fixed set of two Kotlin annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class InternalAnnotations {
    @NotNull
    public static final InternalAnnotations INSTANCE = new InternalAnnotations();
    @NotNull
    private static final Set<FqName> annotationFqNames;

    private InternalAnnotations() {}

    @NotNull
    public final Set<FqName> getAnnotationFqNames() {
        return annotationFqNames;
    }

    static {
        // Built once when the class loads; setOf returns a read-only set that keeps this order.
        annotationFqNames = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
    }
}
