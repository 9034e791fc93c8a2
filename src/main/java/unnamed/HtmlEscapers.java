/*
 * Provides one shared escaper that replaces the five HTML-significant characters with entity
 * references and leaves every other character unchanged.
 */
package unnamed;

import com.google.common.escape.Escapers;
import com.google.common.escape.Escaper;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
public final class HtmlEscapers {
   /**
    * Built once at class load. For example, <a href='x'> becomes &lt;a href=&#39;x&#39;&gt;.
    */
   private static final Escaper HTML_ESCAPER = Escapers.builder().addEscape('"', "&quot;").addEscape('\'', "&#39;").addEscape('&', "&amp;").addEscape('<', "&lt;").addEscape('>', "&gt;").build();

   private HtmlEscapers() {
   }

   public static Escaper htmlEscaper() {
      return HTML_ESCAPER;
   }
}
