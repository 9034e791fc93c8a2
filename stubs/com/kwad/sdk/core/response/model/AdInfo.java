// Stand-in for Kuaishou's AdInfo: the advertiser data inside a loaded ad (read by reflection only).
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
