// Stand-in for the H5 game SDK's ApiResult (the parsed answer of a request).
package com.nfgame.sdk;

public class ApiResult<T> {
}
