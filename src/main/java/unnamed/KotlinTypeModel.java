/*
 * Type model that adds a constructor shape, a nullable variant and a member scope.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface KotlinTypeModel extends TypeModelBase {
   @NotNull
   TypeShape getConstructor();

   @NotNull
   KotlinTypeModel makeNullable();

   @NotNull
   ComputedType getMemberScope();
}
