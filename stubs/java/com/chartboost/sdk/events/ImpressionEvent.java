// Stand-in for Chartboost (stubs/): the event of a recorded impression.
package com.chartboost.sdk.events;

public class ImpressionEvent {
}
