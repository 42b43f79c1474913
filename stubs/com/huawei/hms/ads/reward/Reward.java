// Stand-in for the HMS Ads kit: the reward that a watched reward ad grants.
package com.huawei.hms.ads.reward;

public class Reward {
}
