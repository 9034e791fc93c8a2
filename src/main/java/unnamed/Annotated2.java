package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Annotated2 {
  /**
   * Annotations for this element.
   */
  @NotNull
  AnnotationSet getAnnotations();
}
