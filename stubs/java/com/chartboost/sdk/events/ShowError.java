// Stand-in for Chartboost (stubs/): the error of a failed show.
package com.chartboost.sdk.events;

public class ShowError {
}
