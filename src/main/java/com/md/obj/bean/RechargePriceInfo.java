package com.md.obj.bean;

/**
 * A price option as VipFragment lists it; parse the price lists with this class.
 */
public class RechargePriceInfo extends PayInfo {
}
