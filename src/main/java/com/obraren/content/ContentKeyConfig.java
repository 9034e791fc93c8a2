package com.obraren.content;

public class ContentKeyConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public ContentKeyConfig build() {
            return new ContentKeyConfig();
        }
    }
}
