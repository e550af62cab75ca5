// Stand-in for Chartboost (stubs/): mediation details passed to an ad (the project passes null).
package com.chartboost.sdk;

public class Mediation {
}
