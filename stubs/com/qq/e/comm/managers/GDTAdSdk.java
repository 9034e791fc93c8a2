// Stand-in for GDT's GDTAdSdk: its manager has no buyer id, as no GDT SDK runs here.
package com.qq.e.comm.managers;

public final class GDTAdSdk {
    private static final Manager MANAGER = new Manager();

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {
        public String getBuyerId() {
            return null;
        }
    }
}
