// Stand-in for the Play services call status: success or failure with a reason.
package com.google.android.gms.common.api;

public final class Status {
    private final boolean success;
    private final String message;

    public Status(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** Whether the call succeeded. */
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "Status{" + (success ? "success" : "failure") + (message != null ? ": " + message : "") + "}";
    }
}
