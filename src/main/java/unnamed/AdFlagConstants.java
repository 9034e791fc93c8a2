/*
 * Declares integer constants named after their own values. Most are powers of two that can serve
 * as single-bit flags; others, such as 3, 6, 11, 24 and 125, are plain numbers.
 */
package unnamed;

public interface AdFlagConstants {

    int NONE = 0;
    int ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int EIGHT = 8;
    int SIXTEEN = 0x10;
    int SIX = 6;
    int THIRTY_TWO = 0x20;
    int SIXTY_FOUR = 64;
    int ONE_TWENTY_EIGHT = 128;
    int FIVE_TWELVE = 512;
    int TWO_FIFTY_SIX = 256;
    int ONE_THOUSAND_TWENTY_FOUR = 1024;
    int TWO_THOUSAND_FORTY_EIGHT = 2048;
    int ELEVEN = 11;
    int TWENTY_FOUR = 0x18;
    int ONE_TWENTY_FIVE = 125;
    int TWO_THOUSAND_FORTY_EIGHT_ALT = 2048;
    int FLAG_16777216 = 0x1000000;
    int FLAG_33554432 = 0x2000000;
}
