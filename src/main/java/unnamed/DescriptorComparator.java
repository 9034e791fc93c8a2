/*
 * Orders pairs of c93 declarations. KindComparator first ranks the two by kind and then by name;
 * only when both tie does compare look at the matching type pair (ka3, s83 or v83) and compare
 * rendered types, parameter and type-parameter lists or class flags. It then falls back to the
 * full rendered text and the names of zl3.OooO0oO results. All type strings come from one shared
 * DescriptorRenderer.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;

import org.jetbrains.annotations.Nullable;

public class DescriptorComparator implements Comparator<c93> {
    public static final DescriptorComparator INSTANCE = new DescriptorComparator();
    /**
     * Shared renderer whose output strings are the sort keys below; its options include
     * AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY and DescriptorRendererModifier.ALL.
     */
    private static final DescriptorRenderer RENDERER = DescriptorRenderer.OooO00o_3.OooO0O0(new g33<tl3, nw2>() {
        public nw2 invoke(tl3 options) {
            options.OooO0OO(false);
            options.OooOOO(true);
            options.OooO0oo(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
            options.OooOOO0(DescriptorRendererModifier.ALL);
            return nw2.OooO00o;
        }
    });

    private DescriptorComparator() {
    }

    @Override
    public int compare(c93 ContainingDeclaration1, c93 containingDeclaration2) {
        // A non-null result means kind rank or name already differs, or both pass zl3.OooOoo0;
        // null means both tie and the detailed checks decide.
        Integer compareKinds = KindComparator.compareKinds(ContainingDeclaration1, containingDeclaration2);
        if (compareKinds != null) {
            return compareKinds.intValue();
        }
        if ((ContainingDeclaration1 instanceof ka3) && (containingDeclaration2 instanceof ka3)) {
            ka3 VariableDescriptor = (ka3) ContainingDeclaration1;
            ka3 VariableDescriptor2 = (ka3) containingDeclaration2;
            DescriptorRenderer renderer = RENDERER;
            // Two ka3 values compare by the rendered text of their o0OoOo0() results.
            int compareTo = renderer.OooOoO0(VariableDescriptor.o0OoOo0()).compareTo(renderer.OooOoO0(VariableDescriptor2.o0OoOo0()));
            if (compareTo != 0) {
                return compareTo;
            }
        } else if ((ContainingDeclaration1 instanceof s83) && (containingDeclaration2 instanceof s83)) {
            s83 FunctionDescriptor = (s83) ContainingDeclaration1;
            s83 PlainFunctionDescriptor = (s83) containingDeclaration2;
            ma3 receiverA = FunctionDescriptor.Oooo0O0();
            ma3 receiverB = PlainFunctionDescriptor.Oooo0O0();
            // Receivers compare by rendered type only when the first declaration has one.
            if (receiverA != null) {
                DescriptorRenderer renderer = RENDERER;
                int compareTo2 = renderer.OooOoO0(receiverA.getType()).compareTo(renderer.OooOoO0(receiverB.getType()));
                if (compareTo2 != 0) {
                    return compareTo2;
                }
            }
            List<na3> valueParameters = FunctionDescriptor.OooO0oO();
            List<na3> list2 = PlainFunctionDescriptor.OooO0oO();
            // The shared prefix of value parameters compares type by type; only then does the
            // shorter list sort first, e.g. (Int) before (Int, String) because 1 - 2 is negative.
            for (int i = 0; i < Math.min(valueParameters.size(), list2.size()); i++) {
                DescriptorRenderer renderer = RENDERER;
                int compareTo3 = renderer.OooOoO0(valueParameters.get(i).getType()).compareTo(renderer.OooOoO0(list2.get(i).getType()));
                if (compareTo3 != 0) {
                    return compareTo3;
                }
            }
            if (!(valueParameters.size() == list2.size())) {
                return valueParameters.size() - list2.size();
            }
            List<la3> typeParameters = FunctionDescriptor.getTypeParameters();
            List<la3> list4 = PlainFunctionDescriptor.getTypeParameters();
            for (int i2 = 0; i2 < Math.min(typeParameters.size(), list4.size()); i2++) {
                List<cr3> upperBounds = typeParameters.get(i2).getUpperBounds();
                List<cr3> upperBounds2 = list4.get(i2).getUpperBounds();
                // Within each shared type parameter, fewer upper bounds sort first, before the
                // bounds are compared pairwise.
                if (!(upperBounds.size() == upperBounds2.size())) {
                    return upperBounds.size() - upperBounds2.size();
                }
                for (int i3 = 0; i3 < upperBounds.size(); i3++) {
                    DescriptorRenderer renderer = RENDERER;
                    int compareTo4 = renderer.OooOoO0(upperBounds.get(i3)).compareTo(renderer.OooOoO0(upperBounds2.get(i3)));
                    if (compareTo4 != 0) {
                        return compareTo4;
                    }
                }
            }
            if (!(typeParameters.size() == list4.size())) {
                return typeParameters.size() - list4.size();
            } else if ((FunctionDescriptor instanceof CallableMemberDescriptor) && (PlainFunctionDescriptor instanceof CallableMemberDescriptor)) {
                CallableMemberDescriptor.Kind kind = ((CallableMemberDescriptor) FunctionDescriptor).OooO0oo();
                CallableMemberDescriptor.Kind kind2 = ((CallableMemberDescriptor) PlainFunctionDescriptor).OooO0oo();
                if (!(kind == kind2)) {
                    return kind.ordinal() - kind2.ordinal();
                }
            }
        } else if ((ContainingDeclaration1 instanceof v83) && (containingDeclaration2 instanceof v83)) {
            v83 ClassDescriptor = (v83) ContainingDeclaration1;
            v83 ClassDescriptor2 = (v83) containingDeclaration2;
            // v83 pairs order by the ordinal of OooO0oo(), then a true OoooO() sorts after a false
            // one.
            if (!(ClassDescriptor.OooO0oo() == ClassDescriptor2.OooO0oo())) {
                return ClassDescriptor.OooO0oo().ordinal() - ClassDescriptor2.OooO0oo().ordinal();
            } else if (ClassDescriptor.OoooO() != ClassDescriptor2.OoooO()) {
                return ClassDescriptor.OoooO() ? 1 : -1;
            }
        } else {
            // Any other pairing that survived the kind check throws, with both descriptors and
            // their classes in the message.
            throw new AssertionError(String.format("Unsupported pair of descriptors:\n'%s' Class: %s\n%s' Class: %s", ContainingDeclaration1, ContainingDeclaration1.getClass(), containingDeclaration2, containingDeclaration2.getClass()));
        }
        // Last resorts for pairs still equal: the full rendered declaration, then the name of each
        // zl3.OooO0oO result.
        DescriptorRenderer renderer = RENDERER;
        int compareTo5 = renderer.OooOOoo(ContainingDeclaration1).compareTo(renderer.OooOOoo(containingDeclaration2));
        if (compareTo5 != 0) {
            return compareTo5;
        }
        return zl3.OooO0oO(ContainingDeclaration1).getName().compareTo(zl3.OooO0oO(containingDeclaration2).getName());
    }

    public static class KindComparator implements Comparator<c93> {
        /**
         * Orders only by kind rank and name, treating every full tie as equal.
         */
        public static final KindComparator INSTANCE = new KindComparator();

        private KindComparator() {
        }

        public static Integer compareKinds(c93 ContainingDeclaration1, c93 containingDeclaration2) {
            return compareByKind(ContainingDeclaration1, containingDeclaration2);
        }

        @Nullable
        private static Integer compareByKind(c93 ContainingDeclaration1, c93 containingDeclaration2) {
            // Subtracts in reverse, so the higher rank sorts first: a b93 (7) against a v83 (2)
            // gives 2 - 7 = -5, putting the b93 first.
            int rankOfDeclaration = kindRank(containingDeclaration2) - kindRank(ContainingDeclaration1);
            if (rankOfDeclaration != 0) {
                return Integer.valueOf(rankOfDeclaration);
            } else if (zl3.OooOoo0(ContainingDeclaration1) && zl3.OooOoo0(containingDeclaration2)) {
                return 0;
            } else {
                int compareTo = ContainingDeclaration1.getName().compareTo(containingDeclaration2.getName());
                if (compareTo != 0) {
                    return Integer.valueOf(compareTo);
                }
                // null signals an unresolved tie so DescriptorComparator can keep comparing.
                return null;
            }
        }

        /**
         * Ranks, high to low: zl3.OooOoo0 8, b93 7, ba3 6 without Oooo0O0() or 5 with it, n93 4 or
         * 3 likewise, v83 2, ka3 1, anything else 0. The ba3 test comes before n93.
         */
        private static int kindRank(c93 descriptor) {
            if (zl3.OooOoo0(descriptor)) {
                return 8;
            } else if (descriptor instanceof b93) {
                return 7;
            } else if (descriptor instanceof ba3) {
                if (((ba3) descriptor).Oooo0O0() == null) {
                    return 6;
                }
                return 5;
            } else if (!(descriptor instanceof n93)) {
                return descriptor instanceof v83 ? 2 : descriptor instanceof ka3 ? 1 : 0;
            } else if (((n93) descriptor).Oooo0O0() == null) {
                return 4;
            } else {
                return 3;
            }
        }

        public int compare(c93 ContainingDeclaration1, c93 containingDeclaration2) {
            Integer result = compareByKind(ContainingDeclaration1, containingDeclaration2);
            if (result != null) {
                return result.intValue();
            }
            // A tie on kind and name yields 0 here, unlike compareKinds, which returns null.
            return 0;
        }
    }
}
