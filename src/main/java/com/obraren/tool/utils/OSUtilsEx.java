package com.obraren.tool.utils;

import com.blankj.utilcode.util.RomUtils;

public class OSUtilsEx {
    public static ROM getRom() {
        return new ROM(RomUtils.getRomInfo().getVersion());
    }

    public static class ROM {
        private final int baseVersion;

        ROM(String version) {
            String digits = version == null ? "" : version.replaceFirst("^\\D*(\\d*).*$", "$1");
            baseVersion = digits.isEmpty() ? -1 : Integer.parseInt(digits);
        }

        public int getBaseVersion() {
            return baseVersion;
        }
    }
}
