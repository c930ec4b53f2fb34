package com.app.wifi.rootcheck.data.bean;

/**
 * One toolbox card: its view type, the ad it shows and the URL that a click reports to.
 */
public class AdBean2 {
    public int type;
    public String event;
    public Object adObject;
}
