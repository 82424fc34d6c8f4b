// Stand-in for Mob SMSSDK's cn.smssdk.SMSSDK (SMS verification codes). getVerificationCode makes a random
// 4-digit code for the phone, "sends" it by writing it to the log (tag "SMSSDK", the message names the
// phone and the code) and keeps it for 5 minutes; submitVerificationCode checks it (a code is used once).
// Results reach every registered EventHandler on the main looper; a failure carries a Throwable as data.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Long> EXPIRES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        synchronized (CODES) {
            CODES.put(country + ":" + phone, code);
            EXPIRES.put(country + ":" + phone, SystemClock.elapsedRealtime() + CODE_LIFETIME_MS);
        }
        Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + code);
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /**
     * Codes are checked against this process's own maps rather than by a server as in the real
     * SMSSDK, so a code is lost once the app process ends.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        String key = country + ":" + phone;
        String expected;
        Long expires;
        synchronized (CODES) {
            expected = CODES.get(key);
            expires = EXPIRES.get(key);
        }
        if (expected == null || expires == null) {
            // These messages are plain text, whereas the real SMSSDK puts a JSON object with
            // status and detail fields in the Throwable's message.
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("no verification code was sent to " + phone));
        } else if (SystemClock.elapsedRealtime() > expires) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code expired"));
        } else if (!expected.equals(code)) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        } else {
            synchronized (CODES) {
                CODES.remove(key);
                EXPIRES.remove(key);
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static void post(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
