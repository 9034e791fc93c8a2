// Stand-in for the risk-control engine SDK's IDParams (device ids the app hands over).
package com.sdk.engine;

import java.util.List;

public interface IDParams {
    List<String> getIDList();

    String getOaid();
}
