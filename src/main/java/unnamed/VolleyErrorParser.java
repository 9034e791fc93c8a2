/*
 * Turns a Volley error into a pair of code and message strings, chosen by the error's runtime
 * type. An error of none of the listed types, or null, gives two empty strings.
 */
package unnamed;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.tool.network.volley.CommonServerError;

public class VolleyErrorParser {

    public static Pair<String, String> toCodeAndMessage(VolleyError error) {
        String errorCode = "";
        String errorMessage = "";
        // Branches are tested in order, so the first type that matches decides the result.
        if (error instanceof CommonServerError) {
            CommonServerError commonServerError = (CommonServerError) error;
            // The code becomes text through concatenation with an empty string.
            errorCode = commonServerError.getCode() + "";
            errorMessage = commonServerError.getMessage();
        } else if (error instanceof TimeoutError) {
            errorCode = TextDecoder.decode("");
            errorMessage = TextDecoder.decode("");
        } else if (error instanceof ParseError) {
            errorCode = TextDecoder.decode("");
            errorMessage = TextDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            errorCode = TextDecoder.decode("");
            errorMessage = TextDecoder.decode("");
        } else if (error instanceof NetworkError) {
            errorCode = TextDecoder.decode("");
            errorMessage = TextDecoder.decode("");
        } else if (error instanceof ServerError) {
            // Only the HTTP status code is used here, and the message stays empty.
            errorCode = String.valueOf(error.networkResponse.statusCode);
        }
        return new Pair<>(errorCode, errorMessage);
    }
}
