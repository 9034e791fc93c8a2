// Stand-in for the Xiaoman campaign SDK's XMSdk (com.bx.xmsdk): click/exposure reports go nowhere.
package com.bx.xmsdk;

public class XMSdk {
    public static void click(String userId, String placeId, String placeMaterialId, String materialId) {}

    public static void exposure(String userId, String placeId, String placeMaterialId, String materialId) {}
}
