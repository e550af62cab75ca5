// Stand-in for Chartboost (stubs/): the error of a failed click.
package com.chartboost.sdk.events;

public class ClickError {
}
