// Stand-in for Chartboost (stubs/): the error passed to onStartCompleted (null on success).
package com.chartboost.sdk.events;

public class StartError {
}
