package unnamed;

public class CodecUtils {

  private static final char[] LOWER_HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  private static final char[] UPPER_HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  /**
   * Character.digit with radix 16 accepts 0-9, a-f and A-F and returns -1 for anything else; idx
   * is used only in the error message.
   */
  private static int digitOf(char chr, int idx) {

    int digit = Character.digit(chr, 16);
    if (digit == -1) {
        throw new RuntimeException("Illegal hexadecimal character " + chr + " at index " + idx);
    }
    return digit;
}

  public static byte[] decodeHex(char[] bytes) {
    int length = bytes.length;
    // Each byte needs two characters, so odd lengths are rejected before allocating; an empty
    // array yields an empty result.
    if ((length & 0x01) != 0) {
        throw new RuntimeException("Odd number of characters.");
    }

    byte[] out = new byte[length >> 1];

    int i = 0;
    int j = 0;
    while (j < length) {
        // Example: 'a','5' gives 10<<4 | 5 = 165, which the byte cast stores as -91.
        int f = digitOf(bytes[j], j) << 4;
        j++;
        f = f | digitOf(bytes[j], j);
        j++;
        byte rb = (byte) (f & 0xff);
        out[i] = rb;
        i++;
    }

    return out;
}

  public static char[] encodeHex(byte[] data) {
    return encodeHex(data, true);
  }

  public static char[] encodeHex(byte[] data, boolean toLowerCase) {
    return encode(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
  }

  private static char[] encode(byte[] data, char[] toDigits) {
    int l = data.length;
    char[] out = new char[l << 1];

    int i = 0;

    // i counts input bytes and j output characters, so j stays at 2*i.
    for(int j = 0; i < l; ++i) {
      // Masking the sign-extended byte with 240 (0xF0) keeps only the high nibble, so the shift
      // always yields 0..15; for example -91 (0xA5) gives 10, 'a', and the next line gives 5.
      out[j++] = toDigits[(240 & data[i]) >>> 4];
      out[j++] = toDigits[15 & data[i]];
    }

    return out;
  }

  public static String encodeHexString(byte[] data, boolean toLowerCase) {
    return encodeToString(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
  }

  public static String encodeHexString(byte[] data) {
    return encodeHexString(data, true);
  }

  private static String encodeToString(byte[] data, char[] toDigits) {
    return new String(encode(data, toDigits));
  }

   public static boolean hasHexPrefix(String input) {
    // A leading minus is skipped, so "-0x1F" counts as prefixed, and "#" is accepted as well as 0x
    // and 0X.
    int offset = input.startsWith("-") ? 1 : 0;
    return input.startsWith("0x", offset) || input.startsWith("0X", offset) || input.startsWith("#", offset);
  }

  public static String unicodeEscape(char c) {
    return new StringBuilder(6)
        .append("\\u")
        .append(LOWER_HEX_DIGITS[(c >> 12) & 15])
        .append(LOWER_HEX_DIGITS[(c >> 8) & 15])
        .append(LOWER_HEX_DIGITS[(c >> 4) & 15])
        .append(LOWER_HEX_DIGITS[c & 15])
        .toString();
  }

  public static String unicodeEscape(int ascii) {
    StringBuilder escaper = new StringBuilder(6);
    escaper.append("\\u");
    // Integer.toHexString treats negative ints as unsigned, and values above 0xFFFF give more than
    // four digits; only shorter results are padded, so the output is not truncated.
    String hex = Integer.toHexString(ascii);
    int zerosCount = hex.length();
    if (zerosCount < 4) {
      escaper.append("0000", 0, 4 - zerosCount);
    }
    return escaper.append(hex).toString();
  }
}
