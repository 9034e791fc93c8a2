package unnamed;

import org.jetbrains.annotations.Nullable;

public interface TypeProvider {
    @Nullable
    TypeParameterDescriptor getType();
}
