/*
 * Detects that an activity was opened from a notification and prints a note about it. On a match,
 * a background thread builds the text and posts it to handler. The handler prints it on the thread
 * whose Looper it is bound to. The handler uses the no-argument constructor when the object is
 * created, so the object must be created on a thread that has a Looper, such as the main thread.
 */
package com.talrafen.estore.analitics;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AnaliticsHandler {
    private final int NOTIFICATION_ACTION_HANDLED = 1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch(message.what){
                case NOTIFICATION_ACTION_HANDLED :
                    System.out.println("NOTIFICATION_ACTION_RESULT: " + message.toString());
                    break;
            }
        }
    };

    /**
     * The match ignores case, so "Promo" against "promo" returns true and starts the log thread.
     * If either argument is null or the two differ, the method returns false and logs nothing.
     */
    public boolean isOpenedFromNotification(Activity activity, String callerType, String activityName) {
        if (callerType != null && activityName != null &&
                callerType.equalsIgnoreCase(activityName)) {
            handleNotificationAnalitics(activity, callerType);

            return true;
        }

        return false;
    }

    private void handleNotificationAnalitics(final Activity activity, final String callerType) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                StringBuilder builder = new StringBuilder("Activity ")
                        .append(activity.getClass().getSimpleName())
                        .append(" was opened with action ")
                        .append(callerType);

                // The message text is carried in obj, and what is NOTIFICATION_ACTION_HANDLED, the
                // only case handleMessage prints.
                Message msg = handler.obtainMessage(NOTIFICATION_ACTION_HANDLED, builder.toString());
                handler.sendMessage(msg);
            }
        }).start();
    }
}
