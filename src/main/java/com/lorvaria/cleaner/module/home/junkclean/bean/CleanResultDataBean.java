/*
 * Immutable holder for one long file size, fixed at construction and only readable afterwards.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

public class CleanResultDataBean {
    private final long fileSize;

    public CleanResultDataBean(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }
}
