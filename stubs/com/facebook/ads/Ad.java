// Stand-in (stubs/) for the Facebook Audience Network SDK, whose ad service can't be reached here.
package com.facebook.ads;

/**
 * Declares no methods, whereas the SDK's Ad has destroy and getPlacementId.
 */
public interface Ad {
}
