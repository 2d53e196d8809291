// Stand-in for the ad service: an interstitial ad. Nothing is fetched or shown on screen: loading a
// request makes an ad ready, and showing a ready ad uses it up and closes it on a later turn of the
// main looper, telling the listener that is set by then.
package b.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g_2 {
    public final b_2 a = new b_2();
    public String unitId;
    private a listener;
    private boolean ready;

    public g_2(Context context) {
    }

    public void a(String adUnitId) {
        unitId = adUnitId;
    }

    public void a(a adListener) {
        listener = adListener;
    }

    public boolean a() {
        return ready;
    }

    /** Loads (a) and shows (c) the ad. */
    public class b_2 {
        public void a(c_2.b_2 request) {
            ready = true;
        }

        public void c() {
            if (!ready) {
                return;
            }
            ready = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
