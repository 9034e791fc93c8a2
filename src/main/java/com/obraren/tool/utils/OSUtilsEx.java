package com.obraren.tool.utils;

import com.blankj.utilcode.util.RomUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtilsEx {

    public static ROM getRom() {
        return new ROM(RomUtils.getRomInfo().getVersion());
    }

    public static class ROM {
        private final int baseVersion;

        ROM(String version) {
            Matcher matcher = Pattern.compile("\\d+").matcher(version == null ? "" : version);
            baseVersion = matcher.find() ? Integer.parseInt(matcher.group()) : -1;
        }

        public int getBaseVersion() {
            return baseVersion;
        }
    }
}
