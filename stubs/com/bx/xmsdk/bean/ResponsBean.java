// Stand-in for the Xiaoman campaign SDK's ResponsBean (a server answer's data).
package com.bx.xmsdk.bean;

public class ResponsBean {
    public String data;
}
