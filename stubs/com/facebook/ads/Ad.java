// Stand-in (stubs/) for the Facebook Audience Network SDK, which this machine cannot fetch.
package com.facebook.ads;

public interface Ad {
}
