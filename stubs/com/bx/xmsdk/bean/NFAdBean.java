// Stand-in for the Xiaoman campaign SDK's NFAdBean (an ad answer of the H5 game server).
package com.bx.xmsdk.bean;

public class NFAdBean {
    public String eventReportJson;
    public String requestId;
    public int hasAdvert;
}
