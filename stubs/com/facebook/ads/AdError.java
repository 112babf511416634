// Stand-in for Facebook Audience Network (its jar loads a dex at run time and cannot run on the JVM): fills
// every request at once with a plain placeholder ad.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
