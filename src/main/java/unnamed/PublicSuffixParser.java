package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

/**
 * Parser of the public suffix data.
 */
@GwtCompatible
public final class PublicSuffixParser {

    private static final u60 LABEL_JOINER = u60.OooOOOo("");

    /**
     * Parses one node of the encoded suffix trie starting at {@code offset} and returns the number
     * of characters consumed.
     */
    private static int parseSuffix(List<CharSequence> labels, CharSequence data, int offset,
            ImmutableMap.OooO0O0<String, PublicSuffixType> builder) {
        int length = data.length();
        char token = '\0';
        int finalOffset;
        for (finalOffset = offset; finalOffset < length; finalOffset++) {
            token = data.charAt(finalOffset);
            if (token == '&' || token == '?' || token == '!' || token == ':' || token == ',') {
                break;
            }
        }
        labels.add(0, reverse2(data.subSequence(offset, finalOffset)));
        if (token == '!' || token == '?' || token == ':' || token == ',') {
            String domain = LABEL_JOINER.OooOO0O(labels);
            if (domain.length() > 0) {
                // Note that in P_S_L files, the & does NOT indicate a NORMAL entry.
                builder.OooO0o(domain, PublicSuffixType.fromCode(token));
            }
        }
        finalOffset++;
        if (token != '?' && token != ',') {
            while (finalOffset < length) {
                finalOffset += parseSuffix(labels, data, finalOffset, builder);
                if (data.charAt(finalOffset) == '?' || data.charAt(finalOffset) == ',') {
                    finalOffset++;
                    break;
                }
            }
        }
        labels.remove(0);
        return finalOffset - offset;
    }

    /**
     * Parses public suffix data and returns a map whose keys are domain names and whose values
     * are of type {@code PublicSuffixType}, indicating suffix category.
     */
    public static ImmutableMap<String, PublicSuffixType> parse(CharSequence publicSuffixDat) {
        ImmutableMap.OooO0O0<String, PublicSuffixType> builder = ImmutableMap.builder();
        int offset = 0;
        int dataLength = publicSuffixDat.length();
        while (offset < dataLength) {
            offset += parseSuffix(Lists.OooOoO0(), publicSuffixDat, offset, builder);
        }
        return builder.OooO00o();
    }

    private static CharSequence reverse2(CharSequence s) {
        return new StringBuilder(s).reverse();
    }
}
