/*
 * Finds a class by asking each package fragment of its package in turn, consulting only
 * deserialized fragments. It returns the first match, or null when none matches.
 */
package unnamed

class PackageFragmentClassFinder(
    private val packageFragmentProvider: PackageFragmentProvider,
) : RequestInterceptor {

    override fun intercept(classId: ClassId): ClassDescriptor? {
        packageFragmentProvider.getPackageFragments(classId.packageFqName)
            .forEach { packageFragment ->
                if (packageFragment is DeserializedPackageFragment) {
                    packageFragment.getClassFinder().intercept(classId)?.let {
                        return it
                    }
                }
            }
        return null
    }
}
