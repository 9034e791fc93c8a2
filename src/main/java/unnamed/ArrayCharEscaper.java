/*
 * Escapes characters and code points using a replacement table for low values, a safe range that
 * passes through unchanged, and the abstract lookupEscape for everything else. The int path checks
 * the table and then the safe range. The string paths scan with char bounds and either hand off to
 * escapeSlow at the first char that may need work or return the input unchanged.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

import java.util.Map;

@Beta
@GwtCompatible
public abstract class ArrayCharEscaper extends CodePointEscaper {
  private final char[][] table;
  private final int tableLength;
  private final int safeMin;
  private final int safeMax;
  private final char safeMinChar;
  private final char safeMaxChar;

  public ArrayCharEscaper(
      Map<Character, String> replacementMap, int safeMin, int safeMax, String unsafeReplacement) {
    this(CharEscaperMap.create(replacementMap), safeMin, safeMax, unsafeReplacement);
  }

  public ArrayCharEscaper(
      CharEscaperMap charEscaperMap, int safeMin, int safeMax, String unsafeReplacement) {
    Checks.checkNotNull(charEscaperMap);
    this.table = charEscaperMap.getTable();
    this.tableLength = this.table.length;
    // 安全区间为空时，让任何字符都不落在安全区间内
    if (safeMax < safeMin) {
      safeMax = -1;
      safeMin = Integer.MAX_VALUE;
    }
    this.safeMin = safeMin;
    this.safeMax = safeMax;
    // The char bounds stop below the surrogate range, so every surrogate char leaves the fast scan
    // for escapeSlow; if safeMin is at or above 0xD800, the bounds cross and every char leaves it.
    if (safeMin >= Character.MIN_HIGH_SURROGATE) {
      this.safeMinChar = Character.MAX_VALUE;
      this.safeMaxChar = Character.MIN_VALUE;
    } else {
      this.safeMinChar = (char) safeMin;
      this.safeMaxChar = (char) Math.min(safeMax, Character.MIN_HIGH_SURROGATE - 1);
    }
  }

  @Override
  public final char[] escape(int c) {
    // Table entries take precedence over the safe range, so a safe char that has an entry is still
    // replaced.
    if (c < tableLength) {
      char[] result = table[c];
      if (result != null) {
        return result;
      }
    }
    if (c >= safeMin && c <= safeMax) {
      return null;
    }
    return lookupEscape(c);
  }

  public abstract char[] lookupEscape(int c);

  @Override
  public final String escape(String s) {
    Checks.checkNotNull(s);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c < tableLength && table[c] != null) || c > safeMaxChar || c < safeMinChar) {
        return escapeSlow(s, i);
      }
    }
    return s;
  }

  @Override
  public final int nextEscapeIndex(CharSequence csq, int start, int end) {
    int index = start;
    while (index < end) {
      char c = csq.charAt(index);
      if ((c < tableLength && table[c] != null) || c > safeMaxChar || c < safeMinChar) {
        break;
      }
      index++;
    }
    return index;
  }
}
