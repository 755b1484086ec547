// Stand-in for the C++ game's receiving end of WJUtils.sendMessageToCpp (the game core is not part of this project): it logs what it receives.
package wj.utils;

import android.util.Log;

final class NativeGame {

    static void onMessage(int what, String data) {
        Log.i("NativeGame", what + ": " + data);
    }
}
