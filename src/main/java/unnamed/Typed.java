package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.NotNull;

/** An element that exposes its type. */
public interface Typed {
    @NotNull
    KotlinType getType();
}
