// Stand-in for the H5 game SDK's RequestParams: the form fields of a request.
package com.nfgame.sdk;

import java.util.HashMap;

public class RequestParams extends HashMap<String, Object> {
}
