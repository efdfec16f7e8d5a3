// Stand-in for the Play services API client: only remembers whether it is connected.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private volatile boolean connected;

    GoogleApiClient() {
    }

    /** Connects. */
    public void connect() {
        connected = true;
    }

    /** Disconnects. */
    public void disconnect() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean isConnected() {
        return connected;
    }

    /** An API that can be added to a client (the type of Places.GEO_DATA_API). */
    public static final class Api {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /** Adds an API; every API is served, so nothing is kept. */
        public Builder addApi(Api api) {
            return this;
        }

        /** Registers the connection-failed listener; connecting never fails here. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
