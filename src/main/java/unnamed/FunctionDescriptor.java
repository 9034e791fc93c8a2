/*
 * Declares a function descriptor contract on top of Kotlin reflection's CallableMemberDescriptor,
 * with a nested generic builder interface OooO00o that OooOOo0 hands out. The outer interface
 * exposes boolean queries such as isInfix, isInline, isOperator and isSuspend. The builder's
 * configuring calls each return a builder of the same type, so they can be chained before a final
 * build().
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides inherited members with narrower types, such as OooO0Oo returning a collection of
 * FunctionDescriptor subtypes instead of general callable members.
 */
public interface FunctionDescriptor extends CallableMemberDescriptor {

   @NotNull
   FunctionDescriptor OooO00o_4();

   @Override
   @NotNull
   c93 OooO0O0_4();

   /**
    * The result is nullable, so a caller applying a TypeSubstitutor must handle a null return
    * rather than assume a descriptor comes back.
    */
   @Nullable
   FunctionDescriptor OooO0OO_4(@NotNull TypeSubstitutor substitutor);

   @Override
   @NotNull
   Collection<? extends FunctionDescriptor> OooO0Oo();

   /**
    * Because of the wildcard bound, build() on the returned builder yields some FunctionDescriptor
    * subtype, not necessarily this exact interface.
    */
   @NotNull
   FunctionDescriptor.OooO00o<? extends FunctionDescriptor> OooOOo0();

   boolean OooOo0o();

   @Nullable
   FunctionDescriptor Ooooooo();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();

   boolean o00oO0o();

   boolean o0ooOO0();

   /**
    * Every configuring method is non-null and returns OooO00o<D>, so calls chain; only build()
    * produces the descriptor type D.
    */
   public interface OooO00o<D extends FunctionDescriptor> {

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO(@NotNull qk3 name);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO00o();

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0O0(@NotNull List<na3> valueParameters);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0OO(@Nullable ea3 dispatchReceiverParameter);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0Oo();

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0o(@NotNull yr3 annotations);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0o0(@Nullable ea3 extensionReceiverParameter);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0oO(@NotNull k93 kind);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooO0oo();

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOO0(@NotNull Modality modality);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOO0O();

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOO0o(@NotNull cr3 visibility);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOO(boolean tailrec);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOO0(@Nullable CallableMemberDescriptor overriddenOf);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOOO(@NotNull List<la3> typeParameters);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOOo(@NotNull c93 containingDeclaration);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOo(@NotNull xa3 returnType);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOo0(@NotNull CallableMemberDescriptor.Kind callableKind);

      @NotNull
      FunctionDescriptor.OooO00o<D> OooOOoo();

      /**
       * May return null, so the end of a chain must be checked before the result is used.
       */
      @Nullable
      D build();
   }
}
