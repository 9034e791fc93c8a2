package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
public final class HtmlEscapers {
   private static final StringTransformer HTML_ESCAPER = EscaperBuilder.builder().addEscape('"', "&quot;").addEscape('\'', "&#39;").addEscape('&', "&amp;").addEscape('<', "&lt;").addEscape('>', "&gt;").toFunction();

   private HtmlEscapers() {
   }

   public static StringTransformer htmlEscaper() {
      return HTML_ESCAPER;
   }
}
