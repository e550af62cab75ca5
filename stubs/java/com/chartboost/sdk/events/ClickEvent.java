// Stand-in for Chartboost (stubs/): the event of a click.
package com.chartboost.sdk.events;

public class ClickEvent {
}
