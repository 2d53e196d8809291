// Stand-in for the ad service: an ad request (a is what an interstitial loads) and its builder a_2.
package b.c.b.a.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final b_2 a;

    c_2(b_2 a) {
        this.a = a;
    }

    public static class a_2 {
        public final b_2 a = new b_2();

        public c_2 a() {
            return new c_2(a);
        }
    }

    /** The request's data: the test device ids. */
    public static class b_2 {
        public final List<String> testDevices = new ArrayList<>();

        public void a(String deviceId) {
            testDevices.add(deviceId);
        }
    }
}
