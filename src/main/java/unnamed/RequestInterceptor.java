package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestInterceptor {
    @Nullable
    ClassDescriptor intercept(@NotNull ClassId classId);
}
