package standin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for a push service (none is rebuilt here): delivers one message to the app's own push
 * receiver, as a push SDK hands a message it has received on to the app.
 */
public class Push {

    public static void deliver(Context context, String title, String msg) {
        context.sendBroadcast(new Intent("com.lorvavan.PUSH_MESSAGE").setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("msg", msg));
    }
}
