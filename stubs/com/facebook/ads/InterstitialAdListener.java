// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

public interface InterstitialAdListener {

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    /** The ad was closed. */
    void e(Ad ad);

    void onError(Ad ad, AdError error);
}
