// Stand-in for Chartboost (stubs/): the event of a show.
package com.chartboost.sdk.events;

public class ShowEvent {
}
