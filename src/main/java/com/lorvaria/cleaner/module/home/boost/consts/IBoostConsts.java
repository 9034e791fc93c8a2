/*
 * Constants for the boost feature: a package list, decoded string keys, numeric mode levels,
 * threshold values and integer result codes. Thresholds refer to the mode constants, so changing a
 * mode value also shifts the defaults and bounds derived from it.
 */
package com.lorvaria.cleaner.module.home.boost.consts;

import java.util.ArrayList;

import unnamed.TextDecoder;

public interface IBoostConsts {
    /**
     * Built the same way as other constant lists: an anonymous ArrayList subclass filled in its
     * initializer, here with a single decoded entry.
     */
    ArrayList<String> boostPackages = new ArrayList<String>(){
        {
            add(TextDecoder.decode(""));
        }
    };


    interface StringKeys {
        String boostKey = TextDecoder.decode("");
    }

    /**
     * Modes are ordered integers from 1 to 4, so comparisons such as minMode <= mode <= maxMode
     * work numerically.
     */
    interface ModeConstants {

        final int modeOff = 1;
        final int modeLow = 2;
        final int modeMedium = 3;
        final int modeHigh = 4;
    }

    interface BoostThresholds {
        int defaultMode = ModeConstants.modeOff;
        int minMode = ModeConstants.modeOff;
        /**
         * maxMode is modeLow, so the allowed range runs from 1 to 2 and excludes modeMedium and
         * modeHigh.
         */
        int maxMode = ModeConstants.modeLow;
        double lowPercent = 40;
        double highPercent = 60;
        int sampleCount = 2;
        int minLevel = ModeConstants.modeOff;
        /**
         * 100 MB in bytes
         */
        double memoryLowBytes = 100 * 1024 * 1024;
        /**
         * 300 MB in bytes
         */
        double memoryHighBytes = 300 * 1024 * 1024;
        int retryCount = 2;
    }

    interface PreferenceKeys {
        String keyOne = TextDecoder.decode("");
        String keyTwo = TextDecoder.decode("");
        String keyThree = TextDecoder.decode("");
        String keyFour = TextDecoder.decode("");
        String keySix = TextDecoder.decode("");
        String keyFive = TextDecoder.decode("");
        String keySeven = TextDecoder.decode("");
    }

    /**
     * Each constant's value equals the number in its name. Declaration order does not matter for
     * lookups.
     */
    interface ResultCodes {
        int code30400 = 30400;
        int code30100 = 30100;
        int code30101 = 30101;
        int code30102 = 30102;
        int code30200 = 30200;
        int code30202 = 30202;
        int code30201 = 30201;
        int code30300 = 30300;
        int code30301 = 30301;
        int code30401 = 30401;
        int code30402 = 30402;
        int code30403 = 30403;
        int code30505 = 30505;
        int code30504 = 30504;
        int code30506 = 30506;
        int code30507 = 30507;
        int code30700 = 30700;
        int code30600 = 30600;
        int code30701 = 30701;
    }
}
