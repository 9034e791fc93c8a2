/*
 * Holds string constants whose values come from TextDecoder.decode calls, run when each interface
 * is first initialized rather than inlined at compile time. Two keys sit directly on Constants2,
 * while the nested ConfigKeys and ExtraKeys interfaces group further keys under qualified names.
 */
package unnamed;

public interface Constants2 {
    String ConfigKeyOne = TextDecoder.decode("");
    String ConfigKeyTwo = TextDecoder.decode("");
    
    /**
     * Groups twenty-nine keys, Key01 through Key29. As interface fields they are implicitly public
     * static final, and each one is computed by its decode call on first access to ConfigKeys.
     */
    interface ConfigKeys {
        String Key01 = TextDecoder.decode(""); 

        String Key02 = TextDecoder.decode(""); 

        String Key03 = TextDecoder.decode(""); 

        String Key04 = TextDecoder.decode(""); 

        String Key05 = TextDecoder.decode(""); 

        String Key06 = TextDecoder.decode(""); 

        String Key07 = TextDecoder.decode(""); 

        String Key08 = TextDecoder.decode(""); 

        String Key09 = TextDecoder.decode(""); 

        String Key10 = TextDecoder.decode(""); 

        String Key11 = TextDecoder.decode(""); 

        String Key12 = TextDecoder.decode(""); 

        String Key13 = TextDecoder.decode(""); 

        String Key14 = TextDecoder.decode(""); 

        String Key15 = TextDecoder.decode(""); 

        String Key16 = TextDecoder.decode(""); 

        String Key17 = TextDecoder.decode(""); 

        String Key18 = TextDecoder.decode(""); 

        String Key19 = TextDecoder.decode(""); 

        String Key20 = TextDecoder.decode(""); 

        String Key21 = TextDecoder.decode(""); 

        String Key22 = TextDecoder.decode(""); 

        String Key23 = TextDecoder.decode(""); 

        String Key24 = TextDecoder.decode(""); 

        String Key25 = TextDecoder.decode(""); 

        String Key26 = TextDecoder.decode(""); 

        String Key27 = TextDecoder.decode(""); 

        String Key28 = TextDecoder.decode(""); 

        String Key29 = TextDecoder.decode("");
    }

    /**
     * Holds a single key apart from ConfigKeys; it is initialized on its own, on first access to
     * ExtraKeys.
     */
    interface ExtraKeys {
        String ExtraKey = TextDecoder.decode("");
    }
}
