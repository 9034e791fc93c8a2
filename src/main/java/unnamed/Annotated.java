package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Annotated {
  /**
   * Annotations for this element.
   */
  @NotNull
  AnnotationSet getAnnotations();
}
