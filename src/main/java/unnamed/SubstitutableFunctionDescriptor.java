/*
 * Declares a function descriptor that combines three parent descriptor interfaces and is
 * Substitutable into its own type. Per the annotations, the copy and the collections it returns
 * are never null. The receiver parameters, return type and user data may be null, and a
 * UserDataKey fixes the type of the value it retrieves.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubstitutableFunctionDescriptor extends BaseDeclarationDescriptor, MemberDeclarationDescriptor, Substitutable<SubstitutableFunctionDescriptor> {
   @NotNull
   SubstitutableFunctionDescriptor copyDescriptor();

   @NotNull
   Collection<? extends SubstitutableFunctionDescriptor> getOverriddenDescriptors();

   @NotNull
   List<ValueParameterDescriptor> getValueParameters();

   @Nullable
   ReceiverParameterDescriptor getExtensionReceiverParameter();

   @Nullable
   ReceiverParameterDescriptor getDispatchReceiverParameter();

   boolean isSuspendFunction();

   @Nullable
   KotlinType getReturnType();

   @NotNull
   List<TypeParameterDescriptor> getTypeParameters();

   @Nullable
   <V> V getUserData(SubstitutableFunctionDescriptor.UserDataKey<V> key);

   public interface UserDataKey<V> {
   }
}
