/*
 * Data object for a bid request that fastjson serializes under the short keys named in each
 * JSONField annotation, not under the Java field names. A request carries an id, a list of
 * impressions, app details, an auction type and device details, and the device nests an optional
 * geo block. All fields are public, and callers fill them directly; no method here checks or fills
 * them, apart from the initial os value.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {

    @JSONField(name = "id")
    public String requestId;

    /**
     * Written as a JSON array under the key imp, with one object per Impression.
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "device")
    public Device device;

    /**
     * One element of the imp array; every field is a plain string written under its annotated key.
     */
    public static class Impression {

        @JSONField(name = "id")
        public String impressionId;

        @JSONField(name = "placementid")
        public String placementId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;
    }

    /**
     * Nullable marks only appName as optional; orientation is an int and serializes as 0 when
     * unset.
     */
    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "name")
        @Nullable
        public String appName;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "ver")
        public String version;

        @JSONField(name = "orientation")
        public int orientation;
    }

    /**
     * Int fields default to 0 when unset, so they are always emitted as numbers, while strings
     * default to null, except os.
     */
    public static class Device {

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "brand")
        @Nullable
        public String brand;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Given an initial value from TextDecoder at construction, unlike the other string fields,
         * which start as null.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = TextDecoder.decode("");

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "oaid")
        public String oaid;

        /**
         * The md5 fields are separate keys beside imei, oaid and dpid; nothing in this class
         * derives one from another.
         */
        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        /**
         * screenheight and scrennwidth are keys separate from h and w, so callers set both pairs
         * independently.
         */
        @JSONField(name = "screenheight")
        public int screenHeight;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "scrennwidth")
        public int screenWidth;

        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "timezone")
        public String timezone;

        /**
         * Latitude, longitude and accuracy are held as strings, so they serialize as JSON strings
         * rather than numbers.
         */
        public static class Geo {
            @JSONField(name = "lat")
            public String lat;

            @JSONField(name = "lon")
            public String lon;

            @JSONField(name = "accuracy")
            public String accuracy;
        }
    }
}
