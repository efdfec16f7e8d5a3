package com.quasadex.mapwalker;

import android.location.Location;
import android.location.LocationManager;
import android.location.provider.ProviderProperties;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's part: Robolectric's LocationManager drops test-provider fixes, while a phone hands
 * them to the provider's listeners. This maps the test-provider calls onto the simulated provider.
 */
@Implements(LocationManager.class)
public class TestProviderShadow extends ShadowLocationManager {

    @Implementation
    protected void addTestProvider(String provider, ProviderProperties properties) {
    }

    @Implementation
    protected void removeTestProvider(String provider) {
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        if (!location.isComplete()) {
            throw new IllegalArgumentException("Incomplete location object, missing timestamp or accuracy?");
        }
        Location fix = new Location(location);
        fix.setProvider(provider);
        // A phone has one location service: the fix reaches the listeners of every context.
        LocationManager shared = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ((ShadowLocationManager) Shadow.extract(shared)).simulateLocation(fix);
    }
}
