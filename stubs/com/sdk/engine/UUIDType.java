// Stand-in for the risk-control engine SDK's @UUIDType int marker.
package com.sdk.engine;

public @interface UUIDType {
}
