/*
 * Forwards a message code and its text to the native game through NativeGame.
 */
package wj.utils;

public final class WJUtils {

    /** Hands a message to the C++ game (11: a purchase to deliver). */
    public static void sendMessageToCpp(int what, String data) {
        NativeGame.onMessage(what, data);
    }
}
