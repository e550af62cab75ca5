// Stand-in for Chartboost (stubs/): the event of a dismissal.
package com.chartboost.sdk.events;

public class DismissEvent {
}
