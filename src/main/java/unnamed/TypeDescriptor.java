/*
 * Describes a type as an ItemType with a nullability mark, type arguments, fully qualified and
 * short names, and an optional classifier.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeDescriptor extends ItemType {

    boolean isMarkedNullable();

    @NotNull
    List<ItemType> getArguments();

    @NotNull
    String getFqName();

    @NotNull
    String getShortName();

    @Nullable
    ClassifierDescriptor getClassifier();
}
