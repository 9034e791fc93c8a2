/*
 * Wraps a type mirror as an annotation value, the way a class literal appears. The constructor
 * accepts only primitive, array or non-generic declared types.
 */
package unnamed;

import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.AnnotationValueVisitor;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

/**
 * An {@link AnnotationValue} holding a type, as for a class literal. Parameterized types are not
 * allowed.
 */
public final class TypeAnnotationValue implements AnnotationValue {
  private final TypeMirror mirror;

  private TypeAnnotationValue(TypeMirror mirror) {
    // Any other kind, such as a type variable or a wildcard, fails here, and the message gives its
    // kind and mirror.
    Checks.checkArgument(mirror.getKind().isPrimitive()
        || mirror.getKind().equals(TypeKind.DECLARED)
        || mirror.getKind().equals(TypeKind.ARRAY),
        "value must be a primitive, array, or declared type, but was %s (%s)",
        mirror.getKind(), mirror);
    if (mirror.getKind().equals(TypeKind.DECLARED)) {
      // A declared type with arguments, such as List<String>, is rejected here, while raw List
      // passes.
      Checks.checkState(TypeUtils.asDeclared(mirror).getTypeArguments().isEmpty(),
          "value must not be a parameterized type: %s", mirror);
    }
    this.mirror = mirror;
  }

  public static AnnotationValue of(TypeMirror mirror) {
    return new TypeAnnotationValue(mirror);
  }

  @Override public <R, P> R accept(AnnotationValueVisitor<R, P> v, P p) {
    return v.visitType(getMirror(), p);
  }

  @Override public Object getValue() {
    return getMirror();
  }

  public TypeMirror getMirror() {
    return mirror;
  }

  /**
   * Prints the value the way source code writes it, so int becomes "int.class".
   */
  @Override public String toString() {
    return mirror + ".class";
  }
}
