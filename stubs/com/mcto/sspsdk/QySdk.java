// Stand-in for iQiyi's QySdk: gives the ad client.
package com.mcto.sspsdk;

public final class QySdk {
    private static final QyClient CLIENT = new QyClient();

    public static QyClient getAdClient() {
        return CLIENT;
    }
}
