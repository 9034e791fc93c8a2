/*
 * Builds one DeserializationComponents bundle when the object is constructed, from the injected
 * collaborators. The module's built-ins decide which platform dependencies and customizer go in.
 * The bundle is exposed through components, and no other state is kept.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider

class ComponentsFactory(storageManager: StorageManager, moduleDescriptor: ModuleDescriptor, configuration: DeserializationConfiguration, classDataFinder: DeserializedClassLocator, annotationAndConstantLoader: AnnotationLoader, packageFragmentProvider: LazyJavaPackageFragmentProvider, notFoundClasses: NotFoundClasses, errorReporter: ErrorReporter2, lookupTracker: LookupTracker, contractDeserializer: ContractDeserializer, kotlinTypeChecker: OverridingProvider) {
    val components: DeserializationComponents
    init {
        val builtIns: ModuleCapabilities = moduleDescriptor.getBuiltIns()
        // Only a JvmBuiltIns instance gives a non-null value here; any other ModuleCapabilities
        // makes ins null, so both lookups below use their Default objects.
        val ins = if (builtIns is JvmBuiltIns) builtIns
        else null

        // Fall back to the defaults when the built-ins are not JVM built-ins
        val bb  = ins?.let {
            // If the JVM built-ins return null from o000000o, the elvis operator also falls
            // through to the default.
            it.o000000o()
        } ?: PlatformDependencies.Default
        val customizer  = ins?.let {
                it.o000000o()
        } ?: CustomizerFactory.Default
        // The constructor cannot change the fixed entries here, such as NullProvider,
        // SyntheticResolver and SamConversion.Default. ModuleAwareCache reuses the same
        // storageManager.
        this.components = DeserializationComponents(
            storageManager,
            moduleDescriptor,
            configuration,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            ObjectProvider.NullProvider,
            errorReporter,
            lookupTracker,
            SyntheticResolver,
            emptyList(),
            notFoundClasses,
            contractDeserializer,
            bb,
            customizer,
            SamConversion.Default,
            kotlinTypeChecker,
            ModuleAwareCache(storageManager, emptyList())
        )
    }
}
