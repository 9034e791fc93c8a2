// Stand-in for the ad SDK's AdProdID2PosAdIDBean: maps a product ad id to a position id.
package com.obraren.sceneadsdk.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
