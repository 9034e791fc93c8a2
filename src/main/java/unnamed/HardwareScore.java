/*
 * Two static helpers. One reads a score by reflection and truncates it to int, and the other turns
 * a packed int into dotted IPv4 text. Neither throws: a failure yields 0 or an empty string.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.net.InetAddress;

public class HardwareScore {

    public static int getHardwareScore(Context context) {
        // Decoded value is not used.
        TextDecoder.decode("");
        // Stays 0 if the class lookup, the construction or the call fails, since the catch
        // swallows the exception.
        double hardwareScore = 0;
        try {
            Object instance = Class.forName(TextDecoder.decode(""))
                    .getConstructor(Context.class).newInstance(context);
            Method mMethod = Class.forName(TextDecoder.decode("")).getMethod(TextDecoder.decode(""));
            // The cast unboxes a Double; a result of any other type throws ClassCastException,
            // which is caught below.
            hardwareScore = (double) mMethod.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int)hardwareScore;
    }

    public static String intToIp(int i) {
        // Zero maps to an empty string rather than 0.0.0.0.
        if (i == 0) {
            return "";
        }
        byte[] arrayOfByte = new byte[4];
        // The low byte goes first, so 0x0100A8C0 gives bytes C0 A8 00 01, which is 192.168.0.1.
        arrayOfByte[0] = (byte) (i & 0xFF);
        arrayOfByte[1] = (byte) (0xFF & i >> 8);
        arrayOfByte[2] = (byte) (0xFF & i >> 16);
        arrayOfByte[3] = (byte) (0xFF & i >> 24);

        String localAddress = "";
        try {
            String address = InetAddress.getByAddress(arrayOfByte).toString();
            if (address.length() > 1) {
                localAddress = address.substring(1);
            }
        } catch (Exception ignored) {

        }

        return localAddress;
    }
}
