/*
 * Implements each MemberScope method shown by passing the same arguments to the scope a subclass
 * returns from getworkerScope, and returns that scope's result unchanged. The worker is fetched
 * anew on every call, so a subclass may switch it at any time. unwrapDelegate walks chains of
 * these wrappers down to the first worker that is not itself a delegating scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class DelegatingMemberScope : MemberScope {

    override fun OooO00o(name: DeclarationName, location: LocationProvider): Collection<SimpleFunctionDescriptor> {
        return getworkerScope().OooO00o(name, location)
    }

    override fun OooO0O0(): Set<DeclarationName> {
        return getworkerScope().OooO0O0()
    }

    override fun OooO0OO(name: DeclarationName, location: LocationProvider): Collection<ExtendedCallableDescriptor> {
        return getworkerScope().OooO0OO(name, location)
    }

    override fun OooO0Oo(): Set<DeclarationName> {
        return getworkerScope().OooO0Oo()
    }

    override fun OooO0o(name: DeclarationName, location: LocationProvider): KotlinTypeModel? {
        return getworkerScope().OooO0o(name, location)
    }

    override fun OooO0o0(): Set<DeclarationName>? {
        return getworkerScope().OooO0o0()
    }

    override fun OooO0oO(kindFilter: DescriptorKindFilter, nameFilter: Callback2<in DeclarationName?, Boolean>): Collection<ContainingDeclaration> {
        return getworkerScope().OooO0oO(kindFilter, nameFilter)
    }

    override fun OooO0oo(name: DeclarationName, location: LocationProvider) {
        getworkerScope().OooO0oo(name, location)
    }

    /**
     * Called on every forwarded call and, up to three times, by unwrapDelegate; subclasses supply
     * the scope that does the real work.
     */
    abstract fun getworkerScope(): MemberScope

    /**
     * Follows nested delegating scopes down to the innermost one.
     */
    fun unwrapDelegate(): MemberScope {
        // Recurses while the worker is another delegating scope, so the chain must end in a
        // non-delegating scope or this never returns.
        if (getworkerScope() is DelegatingMemberScope) {
            return (getworkerScope() as DelegatingMemberScope).unwrapDelegate()
        }
        return getworkerScope()
    }
}
