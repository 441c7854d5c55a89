package valnorel.colorbynumbers.mangapixelart.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ValnoRelReceiver extends BroadcastReceiver {
    /**
     * The code point is above 0xFFFF, so toChars returns a surrogate pair and the String has two
     * chars.
     */
    private static final int UNICODE = 0x1F60D;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    private String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    private void setAlarm(Context context, int first, int second) {
    }

    private void showNotification(Context context) {
    }
}
