/*
 * Stand-in for the ads SDK's ad request (the SDK is not served here, and ads are not rebuilt):
 * carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
