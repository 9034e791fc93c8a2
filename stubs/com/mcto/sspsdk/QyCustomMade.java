// Stand-in for iQiyi's QyCustomMade: device ids the app may hand to the SDK; by default none are given and the SDK may read them itself.
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
