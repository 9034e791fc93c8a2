/*
 * Provides three shared percent escapers, each built once when the class loads. Letters and digits
 * always pass through unescaped. The unreserved escaper also keeps -_.* and writes a space as
 * plus. The form escaper keeps the sub-delimiter set plus '+', and the path escaper adds '+', '/'
 * and '?'; both encode a space as %20.
 */
package unnamed;

import com.google.common.net.PercentEscaper;
import com.google.common.escape.Escaper;
import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public final class UrlEscapers {
  public static final String UNRESERVED_CHARS = "-_.*";

  public static final String SUB_DELIMS_CHARS = "-._~!$'()*,;&=@:";

  private static final Escaper unreservedEscaper =
      new PercentEscaper(UNRESERVED_CHARS, true);

  private static final Escaper urlFormEscaper =
      new PercentEscaper(SUB_DELIMS_CHARS + "+", false);

  private UrlEscapers() {}

  public static Escaper getUnreservedEscaper() {
    return unreservedEscaper;
  }

  private static final Escaper pathEscaper =
      new PercentEscaper(SUB_DELIMS_CHARS + "+/?", false);

  public static Escaper getPathEscaper() {
    return pathEscaper;
  }

  public static Escaper getUrlFormEscaper() {
    return urlFormEscaper;
  }
}
