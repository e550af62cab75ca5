// Stand-in for Chartboost (stubs/): the error of a failed cache (no fill).
package com.chartboost.sdk.events;

public class CacheError {
}
