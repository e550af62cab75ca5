// Stand-in for Chartboost (stubs/): the event of a cache attempt.
package com.chartboost.sdk.events;

public class CacheEvent {
}
