// Stand-in for the ad service's request: the ad service is not rebuilt here.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request with the test device ids it was built with.
 */
public class AdRequest {
    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        // Adds a test device id
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        // Builds the request
        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
