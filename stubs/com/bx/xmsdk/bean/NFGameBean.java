// Stand-in for the Xiaoman campaign SDK's NFGameBean (the game being played).
package com.bx.xmsdk.bean;

public class NFGameBean {
    public String placeId;
    public String gameId;
    public String userId;
    public String callBack;
}
