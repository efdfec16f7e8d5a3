// Stand-in for the Play services connection result handed to a connection-failed listener.
package com.google.android.gms.common;

public class ConnectionResult {
}
