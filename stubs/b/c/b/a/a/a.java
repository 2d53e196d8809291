// Stand-in for the ad service: what an interstitial (g_2) tells its listener.
package b.c.b.a.a;

public interface a {
    void onAdClosed();
}
