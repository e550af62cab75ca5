// Stand-in for Chartboost (stubs/): the event of an earned reward.
package com.chartboost.sdk.events;

public class RewardEvent {
}
