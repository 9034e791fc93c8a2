// Stand-in for Kuaishou's KsImage: one image of a native ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
