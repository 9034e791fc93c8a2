/*
 * Holds three string constants, each decoded by TextDecoder when the interface is initialized.
 */
package unnamed;

public interface ApiConstants {

    interface Entries {

        String FIRST = TextDecoder.decode("");

        String SECOND = TextDecoder.decode("");


        String THIRD = TextDecoder.decode("");

    }
}
