/*
 * Supplies value semantics for TypeProjection implementations. Equality compares the
 * star-projection flag, the projection kind and the type; hashCode mixes the kind with a
 * type-dependent term; toString prints "*" or the type, with the kind in front when it is not
 * invariant.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeProjectionBase implements TypeProjection {
    public TypeProjectionBase() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TypeProjection)) {
            return false;
        } else {
            TypeProjection other = (TypeProjection) o;
            if (this.isStarProjection() != other.isStarProjection()) {
                return false;
            } else if (this.getProjectionKind() != other.getProjectionKind()) {
                return false;
            } else {
                return this.getType().equals(other.getType());
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.getProjectionKind().hashCode();
        if (TypeChecks.isSpecialType(this.getType())) {
            // Special types add the fixed 19 rather than calling their own hashCode.
            result = result * 31 + 19;
        } else {
            // Star projections add 17 whatever their type, so their hash does not depend on the
            // type they carry.
            result = result * 31 + (this.isStarProjection() ? 17 : this.getType().hashCode());
        }

        return result;
    }

    @Override
    public String toString() {
        if (this.isStarProjection()) {
            return "*";
        } else {
            // Invariant projections print just the type; others print the kind's string form, a
            // space, then the type.
            return this.getProjectionKind() == Variance.INVARIANT ? this.getType().toString() : "" + this.getProjectionKind() + " " + this.getType();
        }
    }
}
