/*
 * Extends a Kotlin reflection callable-member descriptor with accessors for parameters, receivers,
 * getter and setter. It narrows getOriginal, getOverriddenDescriptors and substitute to return
 * this interface, so following originals, overrides or substitutions stays within the extended
 * type.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExtendedCallableDescriptor extends CallableMemberDescriptor, Readiness {
    @NotNull
    List<AdWorkerContract> getParameterDescriptors();

    @Nullable
    ServiceContract getDispatchReceiverParameter();

    @Nullable
    ServiceContract getExtensionReceiver();

    @Nullable
    GetterDescriptor getGetter();

    @Nullable
    AdInterstitialContract getSetter();

    @NotNull
    ExtendedCallableDescriptor getOriginal();

    @Override
    @NotNull
    Collection<? extends ExtendedCallableDescriptor> getOverriddenDescriptors();

    ExtendedCallableDescriptor substitute(@NotNull TypeSubstitutor substitutor);
}
