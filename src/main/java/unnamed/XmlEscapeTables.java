package unnamed;

import com.google.common.escape.Escapers;
import com.google.common.escape.Escaper;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
public class XmlEscapeTables {
    private XmlEscapeTables() {}

    private static final char MIN_CHAR = 0;
    private static final char MAX_CONTROL_CHAR = 0x1f;

    private static final Escaper contentEscaper;
    private static final Escaper attributeEscaper;
    private static final Escaper attributeWhitespaceEscaper;

    static {
        
        Escapers.Builder builder = Escapers.builder();
        builder.setSafeRange('\0', '\ufffd');
        builder.setUnsafeReplacement("\ufffd");
        // 除制表符、换行和回车外的控制字符都替换为替换字符
        for (char i = MIN_CHAR; i <= MAX_CONTROL_CHAR; i++) {
            if (i != 0x9 && i != 0xa && i != 0xd) {
                builder.addEscape(i, "\ufffd");
            }
        }

        // entities.
        builder.addEscape('&', "&amp;");
        builder.addEscape('<', "&lt;");
        builder.addEscape('>', "&gt;");
        // Each build() takes the rules added so far, so this escaper leaves quotes and whitespace
        // as they are.
        contentEscaper = builder.build();

        // attributes (double quoted)
        builder.addEscape('\'', "&apos;");
        builder.addEscape('"', "&quot;");
        attributeEscaper = builder.build();

        // attributes (double quoted), but normalizes whitespace
        builder.addEscape('\t', "&#x9;");
        builder.addEscape('\n', "&#xA;");
        builder.addEscape('\r', "&#xD;");
        // A tab becomes &#x9; here but stays a literal tab in the other two escapers.
        attributeWhitespaceEscaper = builder.build();
    }

    /**
     * 转义XML元素内容的转换器，处理&、<、>及控制字符。
     */
    public static Escaper getContentEscaper() {
        return contentEscaper;
    }

    /**
     *  转义XML属性值的转换器，除内容转义外还转义引号和制表符、换行、回车(例如'\r'变成'&#xD;')。
     */
    public static Escaper getAttributeWhitespaceEscaper() {
        return attributeWhitespaceEscaper;
    }
}
