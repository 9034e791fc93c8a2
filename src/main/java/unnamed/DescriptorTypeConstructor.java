/*
 * Type constructor for a class: it holds the class descriptor, its type parameters and its
 * supertypes, and reports itself as concrete. Each constructor argument and each getter result is
 * checked for null. Any violation goes to reportNullViolation, which formats a message from its
 * index and throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DescriptorTypeConstructor extends ClassTypeConstructorBase implements TypeShape {

    private final BaseMarker2 classDescriptor;
    private final List<TypeParameterDescriptor> parameters;
    private final Collection<KotlinType> supertypes;

    public DescriptorTypeConstructor(@NotNull BaseMarker2 classDescriptor,
                                     @NotNull List<? extends TypeParameterDescriptor> declaredParameters,
                                     @NotNull Collection<KotlinType> supertypes,
                                     @NotNull StorageManager storageManager) {
        super(storageManager);
        if (classDescriptor == null) {
            // Indices 0 to 3 stand for the constructor arguments, in order, and lead to
            // IllegalArgumentException.
            reportNullViolation(0);
        }
        if (declaredParameters == null) {
            reportNullViolation(1);
        }
        if (supertypes == null) {
            reportNullViolation(2);
        }
        if (storageManager == null) {
            reportNullViolation(3);
        }
        this.classDescriptor = classDescriptor;
        // The parameters are copied into a new list before wrapping, so later changes to the
        // caller's list are not seen here.
        this.parameters = Collections.unmodifiableList(new ArrayList<TypeParameterDescriptor>(declaredParameters));
        // The supertypes are only wrapped, not copied, so the returned collection is a read-only
        // view of whatever the caller passed in.
        this.supertypes = Collections.unmodifiableCollection(supertypes);
    }

    @Override
    @NotNull
    public Collection<KotlinType> getSupertypes2() {
        Collection<KotlinType> collection = supertypes;
        if (collection == null) {
            // Indices 4 to 7 stand for the getter results and lead to IllegalStateException
            // instead of IllegalArgumentException.
            reportNullViolation(6);
        }
        return collection;
    }

    @Override
    @NotNull
    public SupertypeLoopChecker getSupertypeLoopChecker() {
        SupertypeLoopChecker instance = SupertypeLoopChecker.Empty.INSTANCE;
        if (instance == null) {
            reportNullViolation(7);
        }
        return instance;
    }

    @Override
    @NotNull
    public BaseMarker2 getDeclarationDescriptor() {
        BaseMarker2 descriptor = classDescriptor;
        if (descriptor == null) {
            reportNullViolation(5);
        }
        return descriptor;
    }

    @Override
    @NotNull
    public List<TypeParameterDescriptor> getParameters() {
        List<TypeParameterDescriptor> list = parameters;
        if (list == null) {
            reportNullViolation(4);
        }
        return list;
    }

    @Override
    public String toString() {
        // The fully qualified name of the class descriptor is used as the text form.
        return DescriptorNames.fqNameOf(classDescriptor).asString();
    }

    // Builds the message for a @NotNull violation and throws it
    private static void reportNullViolation(int i) {
        // Return checks (4 to 7) use a two-slot message of class and method; argument checks use
        // three slots: parameter, class and "<init>". For example, index 2 gives "Argument for
        // @NotNull parameter 'supertypes' of …ClassTypeConstructorImpl.<init> must not be null".
        String message = (i == 4 || i == 5 || i == 6 || i == 7) ?
                "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        Object[] args = new Object[(i == 4 || i == 5 || i == 6 || i == 7) ? 2 : 3];
        switch (i) {
            case 1:
                args[0] = "parameters";
                break;
            case 2:
                args[0] = "supertypes";
                break;
            case 3:
                args[0] = "storageManager";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/ClassTypeConstructorImpl";
                break;
            // Index 0 and any unknown index both name classDescriptor.
            case 0:
            default:
                args[0] = "classDescriptor";
                break;
        }
        switch (i) {
            case 4:
                args[1] = "getParameters";
                break;
            case 5:
                args[1] = "getDeclarationDescriptor";
                break;
            case 6:
                // Index 6 is reported under the method name computeSupertypes, although it is
                // raised from getSupertypes2.
                args[1] = "computeSupertypes";
                break;
            case 7:
                args[1] = "getSupertypeLoopChecker";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/types/ClassTypeConstructorImpl";
                break;
        }
        if (!(i == 4 || i == 5 || i == 6 || i == 7)) {
            args[2] = "<init>";
        }
        String formatted = String.format(message, args);

        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                throw new IllegalArgumentException(formatted);
            case 4:
            case 5:
            case 6:
            case 7:
                throw new IllegalStateException(formatted);
        }
    }

    @Override
    public boolean isConcrete() {
        return true;
    }
}
