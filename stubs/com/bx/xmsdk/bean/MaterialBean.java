// Stand-in for the Xiaoman campaign SDK's MaterialBean (an entrance material; the stand-in serves none).
package com.bx.xmsdk.bean;

public class MaterialBean {
}
