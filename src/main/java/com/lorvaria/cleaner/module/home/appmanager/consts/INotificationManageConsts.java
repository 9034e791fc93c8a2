/*
 * A fixed list of package-name strings, grouped under a nested interface. Each entry comes from
 * TextDecoder.decode, and the list is built once when the interface initializes.
 */
package com.lorvaria.cleaner.module.home.appmanager.consts;

import java.util.ArrayList;

import unnamed.TextDecoder;

public interface INotificationManageConsts {
    interface PACKAGENAME{
        /**
         * One shared, mutable list, filled by the instance initializer of an anonymous ArrayList
         * subclass. It holds 23 decoded entries, in insertion order. Code that adds to or removes
         * from it changes the list for every reader.
         */
        ArrayList<String> packageNames = new ArrayList<String>() {
            {
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
                add(TextDecoder.decode(""));
            }
        };
    }

    /**
     * Declares no members, so it adds no constants to implementers.
     */
    interface ReservedConsts{

    }
}
