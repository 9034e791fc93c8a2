/*
 * Holds seven groups of string constants, each value computed by TextDecoder.decode when its
 * nested interface is first initialized. The values come from a method call, so they are not
 * compile-time constants. Callers read them at run time instead of having them inlined. Reading a
 * constant from one group does not initialize any other group.
 */
package unnamed;

/**
 * Fields in these nested interfaces are implicitly public, static and final, and the nested
 * interfaces themselves are implicitly public and static.
 */
public interface StringConstants2 {
    /**
     * Holds 25 constants, numbered A01 to A25; all are decoded together the first time any one of
     * them is read.
     */
    interface StringGroupA {
        /**
         * An exception from decode here fails initialization of the whole group, and any later
         * read then throws NoClassDefFoundError.
         */
        String STRING_A01 = TextDecoder.decode("");
        String STRING_A02 = TextDecoder.decode("");
        String STRING_A03 = TextDecoder.decode("");
        String STRING_A04 = TextDecoder.decode("");
        String STRING_A05 = TextDecoder.decode("");
        String STRING_A06 = TextDecoder.decode("");
        String STRING_A07 = TextDecoder.decode("");
        String STRING_A08 = TextDecoder.decode("");
        String STRING_A09 = TextDecoder.decode("");
        String STRING_A10 = TextDecoder.decode("");
        String STRING_A11 = TextDecoder.decode("");
        String STRING_A12 = TextDecoder.decode("");
        String STRING_A13 = TextDecoder.decode("");
        String STRING_A14 = TextDecoder.decode("");
        String STRING_A15 = TextDecoder.decode("");
        String STRING_A16 = TextDecoder.decode("");
        String STRING_A17 = TextDecoder.decode("");
        String STRING_A18 = TextDecoder.decode("");
        String STRING_A19 = TextDecoder.decode("");
        String STRING_A20 = TextDecoder.decode("");
        String STRING_A21 = TextDecoder.decode("");
        String STRING_A22 = TextDecoder.decode("");
        String STRING_A23 = TextDecoder.decode("");
        String STRING_A24 = TextDecoder.decode("");
        String STRING_A25 = TextDecoder.decode("");
    }

    /**
     * Holds 22 constants, numbered B01 to B22, initialized as one unit on first access.
     */
    interface StringGroupB {
        String STRING_B01 = TextDecoder.decode("");
        String STRING_B02 = TextDecoder.decode("");
        String STRING_B03 = TextDecoder.decode("");
        String STRING_B04 = TextDecoder.decode("");
        String STRING_B05 = TextDecoder.decode("");
        String STRING_B06 = TextDecoder.decode("");
        String STRING_B07 = TextDecoder.decode("");
        String STRING_B08 = TextDecoder.decode("");
        String STRING_B09 = TextDecoder.decode("");
        String STRING_B10 = TextDecoder.decode("");
        String STRING_B11 = TextDecoder.decode("");
        String STRING_B12 = TextDecoder.decode("");
        String STRING_B13 = TextDecoder.decode("");
        String STRING_B14 = TextDecoder.decode("");
        String STRING_B15 = TextDecoder.decode("");
        String STRING_B16 = TextDecoder.decode("");
        String STRING_B17 = TextDecoder.decode("");
        String STRING_B18 = TextDecoder.decode("");
        String STRING_B19 = TextDecoder.decode("");
        String STRING_B20 = TextDecoder.decode("");
        String STRING_B21 = TextDecoder.decode("");
        String STRING_B22 = TextDecoder.decode("");
    }

    /**
     * The largest group, holding 84 constants numbered with three digits from C001 to C084;
     * reading any one of them runs all 84 decode calls.
     */
    interface StringGroupC {
        String STRING_C001 = TextDecoder.decode("");
        String STRING_C002 = TextDecoder.decode("");
        String STRING_C003 = TextDecoder.decode("");
        String STRING_C004 = TextDecoder.decode("");
        String STRING_C005 = TextDecoder.decode("");
        String STRING_C006 = TextDecoder.decode("");
        String STRING_C007 = TextDecoder.decode("");
        String STRING_C008 = TextDecoder.decode("");
        String STRING_C009 = TextDecoder.decode("");
        String STRING_C010 = TextDecoder.decode("");
        String STRING_C011 = TextDecoder.decode("");
        String STRING_C012 = TextDecoder.decode("");
        String STRING_C013 = TextDecoder.decode("");
        String STRING_C014 = TextDecoder.decode("");
        String STRING_C015 = TextDecoder.decode("");
        String STRING_C016 = TextDecoder.decode("");
        String STRING_C017 = TextDecoder.decode("");
        String STRING_C018 = TextDecoder.decode("");
        String STRING_C019 = TextDecoder.decode("");
        String STRING_C020 = TextDecoder.decode("");
        String STRING_C021 = TextDecoder.decode("");
        String STRING_C022 = TextDecoder.decode("");
        String STRING_C023 = TextDecoder.decode("");
        String STRING_C024 = TextDecoder.decode("");
        String STRING_C025 = TextDecoder.decode("");
        String STRING_C026 = TextDecoder.decode("");
        String STRING_C027 = TextDecoder.decode("");
        String STRING_C028 = TextDecoder.decode("");
        String STRING_C029 = TextDecoder.decode("");
        String STRING_C030 = TextDecoder.decode("");
        String STRING_C031 = TextDecoder.decode("");
        String STRING_C032 = TextDecoder.decode("");
        String STRING_C033 = TextDecoder.decode("");
        String STRING_C034 = TextDecoder.decode("");
        String STRING_C035 = TextDecoder.decode("");
        String STRING_C036 = TextDecoder.decode("");
        String STRING_C037 = TextDecoder.decode("");
        String STRING_C038 = TextDecoder.decode("");
        String STRING_C039 = TextDecoder.decode("");
        String STRING_C040 = TextDecoder.decode("");
        String STRING_C041 = TextDecoder.decode("");
        String STRING_C042 = TextDecoder.decode("");
        String STRING_C043 = TextDecoder.decode("");
        String STRING_C044 = TextDecoder.decode("");
        String STRING_C045 = TextDecoder.decode("");
        String STRING_C046 = TextDecoder.decode("");
        String STRING_C047 = TextDecoder.decode("");
        String STRING_C048 = TextDecoder.decode("");
        String STRING_C049 = TextDecoder.decode("");
        String STRING_C050 = TextDecoder.decode("");
        String STRING_C051 = TextDecoder.decode("");
        String STRING_C052 = TextDecoder.decode("");
        String STRING_C053 = TextDecoder.decode("");
        String STRING_C054 = TextDecoder.decode("");
        String STRING_C055 = TextDecoder.decode("");
        String STRING_C056 = TextDecoder.decode("");
        String STRING_C057 = TextDecoder.decode("");
        String STRING_C058 = TextDecoder.decode("");
        String STRING_C059 = TextDecoder.decode("");
        String STRING_C060 = TextDecoder.decode("");
        String STRING_C061 = TextDecoder.decode("");
        String STRING_C062 = TextDecoder.decode("");
        String STRING_C063 = TextDecoder.decode("");
        String STRING_C064 = TextDecoder.decode("");
        String STRING_C065 = TextDecoder.decode("");
        String STRING_C066 = TextDecoder.decode("");
        String STRING_C067 = TextDecoder.decode("");
        String STRING_C068 = TextDecoder.decode("");
        String STRING_C069 = TextDecoder.decode("");
        String STRING_C070 = TextDecoder.decode("");
        String STRING_C071 = TextDecoder.decode("");
        String STRING_C072 = TextDecoder.decode("");
        String STRING_C073 = TextDecoder.decode("");
        String STRING_C074 = TextDecoder.decode("");
        String STRING_C075 = TextDecoder.decode("");
        String STRING_C076 = TextDecoder.decode("");
        String STRING_C077 = TextDecoder.decode("");
        String STRING_C078 = TextDecoder.decode("");
        String STRING_C079 = TextDecoder.decode("");
        String STRING_C080 = TextDecoder.decode("");
        String STRING_C081 = TextDecoder.decode("");
        String STRING_C082 = TextDecoder.decode("");
        String STRING_C083 = TextDecoder.decode("");
        String STRING_C084 = TextDecoder.decode("");
    }

    /**
     * Holds five constants, numbered D01 to D05.
     */
    interface StringGroupD {
        String STRING_D01 = TextDecoder.decode("");
        String STRING_D02 = TextDecoder.decode("");
        String STRING_D03 = TextDecoder.decode("");
        String STRING_D04 = TextDecoder.decode("");
        String STRING_D05 = TextDecoder.decode("");
    }

    /**
     * Holds four constants, numbered E01 to E04.
     */
    interface StringGroupE {
        String STRING_E01 = TextDecoder.decode("");
        String STRING_E02 = TextDecoder.decode("");
        String STRING_E03 = TextDecoder.decode("");
        String STRING_E04 = TextDecoder.decode("");
    }

    /**
     * Holds two constants, F01 and F02.
     */
    interface StringGroupF {
        String STRING_F01 = TextDecoder.decode("");
        String STRING_F02 = TextDecoder.decode("");
    }

    /**
     * Holds two constants, G01 and G02.
     */
    interface StringGroupG {
        String STRING_G01 = TextDecoder.decode("");
        String STRING_G02 = TextDecoder.decode("");
    }
}
