// Stand-in for the MoPub ad service's error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
