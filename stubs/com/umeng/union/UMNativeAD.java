// Stand-in for Umeng union's UMNativeAD: a loaded native ad (the stand-in never loads one).
package com.umeng.union;

public interface UMNativeAD {
}
