/*
 * Holds shared request codes, byte limits and timings in milliseconds, plus string constants and
 * two nested groups of keys whose values come from TextDecoder.decode. The numeric values are
 * compile-time constants. The strings are method results, so each is computed once when its class
 * or nested interface is first initialized and is read from the field rather than copied into
 * callers.
 */
package unnamed;

public class AppConstants6 {
   /**
    * The four request codes run from 10001 to 10004, so each is distinct from the others.
    */
   public static final int REQUEST_CODE_FIRST = 10001;
   public static final int REQUEST_CODE_SECOND = 10002;
   public static final int REQUEST_CODE_THIRD = 10003;
   public static final int REQUEST_CODE_FOURTH = 10004;
   /**
    * 100 * 1024 * 1024 = 104,857,600 bytes, and the leading 100L keeps the product in long
    * arithmetic.
    */
   public static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;
   public static final int TEN_MINUTES_MILLIS = 10 * 60 * 1000;
   public static final int FIVE_MINUTES_MILLIS = 5 * 60 * 1000;
   /**
    * The two size thresholds come to 62,914,560 and 20,971,520 bytes.
    */
   public static final long SIZE_THRESHOLD_60MB = 60L * 1024 * 1024;
   public static final long SIZE_THRESHOLD_20MB = 20L * 1024 * 1024;
   /**
    * 8 * 60 * 60 * 1000 = 28,800,000 ms, computed as a long because of the 8L.
    */
   public static final long EIGHT_HOURS_MILLIS = 8L * 60 * 60 * 1000;
   public static final int DELAY_MILLIS_2000 = 2000;
   public static final long TWO_MINUTES_MILLIS = 2L * 60 * 1000;
   /**
    * The product 60,000 is computed as an int and widened to long on assignment.
    */
   public static final long ONE_MINUTE_MILLIS = 60 * 1000;
   /**
    * Has the same value as DELAY_MILLIS_2000 but is a separate constant.
    */
   public static final int SHORT_DELAY_MILLIS = 2000;
   public static final int ONE_SECOND_MILLIS = 1000;
   public static final int TWELVE_SECONDS_MILLIS = 12 * 1000;
   public static final int FOUR_SECONDS_MILLIS = 4 * 1000;
   public static final int SHORT_INTERVAL_MILLIS = 300;

   /**
    * Each of these runs its TextDecoder.decode call once, in declaration order, during class
    * initialization.
    */
   public static final String ENCODED_CONSTANT_1 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_2 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_3 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_4 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_5 = TextDecoder.decode("");

   public static final String ENCODED_CONSTANT_6 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_7 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_8 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_9 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_10 = TextDecoder.decode("");
   public static final String ENCODED_CONSTANT_11 = TextDecoder.decode("");

   public interface ExtraKeys {
      /**
       * Interface fields are implicitly public, static and final, so these keys are also decoded
       * once, when ExtraKeys is initialized.
       */
      String ENCODED_KEY_6 = TextDecoder.decode("");
      String ENCODED_KEY_7 = TextDecoder.decode("");
      String ENCODED_KEY_8 = TextDecoder.decode("");
      String ENCODED_KEY_9 = TextDecoder.decode("");
      String ENCODED_KEY_10 = TextDecoder.decode("");
      String ENCODED_KEY_11 = TextDecoder.decode("");
      String ENCODED_KEY_12 = TextDecoder.decode("");
      String ENCODED_KEY_13 = TextDecoder.decode("");
      String ENCODED_KEY_14 = TextDecoder.decode("");
      String ENCODED_KEY_15 = TextDecoder.decode("");
      String ENCODED_KEY_16 = TextDecoder.decode("");
      String ENCODED_KEY_17 = TextDecoder.decode("");
      String ENCODED_KEY_18 = TextDecoder.decode("");
      String ENCODED_KEY_19 = TextDecoder.decode("");
      String ENCODED_KEY_20 = TextDecoder.decode("");
      String ENCODED_KEY_21 = TextDecoder.decode("");
      String ENCODED_KEY_22 = TextDecoder.decode("");
      String ENCODED_KEY_23 = TextDecoder.decode("");
   }

   public interface ConstantKeys {
      /**
       * These are decoded once, when ConstantKeys is first initialized.
       */
      String ENCODED_KEY_1 = TextDecoder.decode("");
      String ENCODED_KEY_2 = TextDecoder.decode("");
      String ENCODED_KEY_3 = TextDecoder.decode("");
      String ENCODED_KEY_4 = TextDecoder.decode("");
      String ENCODED_KEY_5 = TextDecoder.decode("");
   }
}
