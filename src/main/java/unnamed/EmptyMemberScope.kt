/*
 * Supplies default answers for a member scope: classifier lookup yields null, and function,
 * variable and descriptor lookups yield empty collections. The function and variable name sets are
 * not stored but rebuilt from getContributedDescriptors on each call. A subclass that overrides
 * only that method therefore gets matching name sets with no other changes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt

/** Member scope that contributes nothing unless a subclass overrides it. */
abstract class EmptyMemberScope : MemberScope {
    override fun getContributedClassifier(
        name: DeclarationName,
        location: LocationProvider
    ): KotlinTypeModel? {
        return null
    }

    override fun getContributedFunctions(
        name: DeclarationName,
        location: LocationProvider
    ): Collection<SimpleFunctionDescriptor> {
        return emptyList()
    }

    override fun getContributedVariables(
        name: DeclarationName,
        location: LocationProvider
    ): Collection<ExtendedCallableDescriptor> {
        return emptyList()
    }

    override fun getClassifierNames(): Set<DeclarationName>? {
        return null
    }

    /**
     * Asks for FUNCTIONS-kind descriptors with a name filter that accepts everything and keeps
     * only SimpleFunctionDescriptor entries. Their names go into a LinkedHashSet, which drops
     * repeated names such as overloads and keeps first-seen order.
     */
    override fun getFunctionNames(): Set<DeclarationName> {
        val iterable = getContributedDescriptors(
            DescriptorKindFilter.FUNCTIONS, FunctionsKt.alwaysTrue()
        )
        val set = LinkedHashSet<DeclarationName>()
        for (o in iterable) {
            if (o is SimpleFunctionDescriptor) {
                val name = o.name
                set.add(name)
            }
        }
        return set
    }

    /**
     * Same derivation as getFunctionNames, but with the VARIABLES kind and
     * ExtendedCallableDescriptor entries.
     */
    override fun getVariableNames(): Set<DeclarationName> {
        val iterable = getContributedDescriptors(
            DescriptorKindFilter.VARIABLES, FunctionsKt.alwaysTrue()
        )
        val set = LinkedHashSet<DeclarationName>()
        for (o in iterable) {
            if (o is ExtendedCallableDescriptor) {
                val name = o.name
                set.add(name)
            }
        }
        return set
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: Callback2<DeclarationName, Boolean>
    ): Collection<ContainingDeclaration> {
        return emptyList()
    }

    override fun recordLookup(name: DeclarationName, location: LocationProvider) {
        super.recordLookup(name, location)
    }
}
