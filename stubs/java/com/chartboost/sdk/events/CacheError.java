// Stand-in for Chartboost (stubs/): the error of a failed cache (no fill).
package com.chartboost.sdk.events;

public class CacheError {
    private final String message;

    public CacheError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "CacheError{" + message + "}";
    }
}
