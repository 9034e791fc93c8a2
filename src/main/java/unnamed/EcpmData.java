/*
 * Holds eCPM records mapped from JSON through fastjson field names: one list keyed by ad platform
 * and code id, another keyed by ad type. Each record type orders itself so that, among records
 * with the same key, the newer execTime comes first; a record with a different key compares as
 * greater instead of being ordered by key.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmData {

    @JSONField(name = "adIdEcpmList")
    public List<AdIdEcpm> adIdEcpmList;
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;

    public static class AdIdEcpm implements Comparable<AdIdEcpm> {
        /**
         * ecpm
         */
        @JSONField(name = "ecpm")
        public String ecpm;
        /**
         * 广告平台
         */
        @JSONField(name = "adPlatform")
        public String adPlatform;
        /**
         * 广告id
         */
        @JSONField(name = "codeId")
        public String codeId;
        /**
         * 执行时间
         */
        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(AdIdEcpm ecpm) {
            if (this == ecpm) {
                return 0;
            }

            // A different platform or code id returns 1 whichever side is asked, so only records
            // that share both keys are ordered by time.
            if (!this.adPlatform.equals(ecpm.adPlatform)) {
                return 1;
            }

            if (!this.codeId.equals(ecpm.codeId)) {
                return 1;
            }

            // Arguments are swapped to give descending order: this execTime 200 against 100 yields
            // -1, placing the newer record first.
            return Long.compare(ecpm.execTime, this.execTime);
        }
    }

    public static class SeriesEcpm implements Comparable<SeriesEcpm> {
        /**
         * ecpm
         */
        @JSONField(name = "ecpm")
        public String ecpm;
        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        public int adType;
        /**
         * 执行时间
         */
        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(SeriesEcpm seriesEcpm) {
            if (this == seriesEcpm) {
                return 0;
            }

            if (this.adType != seriesEcpm.adType) {
                return 1;
            }

            return Long.compare(seriesEcpm.execTime, this.execTime);
        }
    }
}
