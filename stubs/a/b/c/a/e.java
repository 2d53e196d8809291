// Stand-in for the ad service, which no registry here serves: e.b starts it with the app id.
package a.b.c.a;

import android.content.Context;

public class e {
    public static String appId;

    public static void b(Context context, String applicationId) {
        appId = applicationId;
    }
}
