package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor3 extends BaseDeclarationDescriptor, MemberDeclarationDescriptor, Substitutable<FunctionDescriptor3> {
   @NotNull
   FunctionDescriptor3 copyDescriptor();

   @NotNull
   Collection<? extends FunctionDescriptor3> getOverriddenDescriptors();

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
   <V> V getUserData(FunctionDescriptor3.UserDataKey<V> key);

   public interface UserDataKey<V> {
   }
}
