package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public final class UrlEscapers {
  public static final String UNRESERVED_CHARS = "-_.*";

  public static final String SUB_DELIMS_CHARS = "-._~!$'()*,;&=@:";

  private static final StringTransformer unreservedEscaper =
      new PercentEscaper(UNRESERVED_CHARS, true);

  private static final StringTransformer urlFormEscaper =
      new PercentEscaper(SUB_DELIMS_CHARS + "+", false);

  private UrlEscapers() {}

  public static StringTransformer getUnreservedEscaper() {
    return unreservedEscaper;
  }

  private static final StringTransformer pathEscaper =
      new PercentEscaper(SUB_DELIMS_CHARS + "+/?", false);

  public static StringTransformer getPathEscaper() {
    return pathEscaper;
  }

  public static StringTransformer getUrlFormEscaper() {
    return urlFormEscaper;
  }
}
