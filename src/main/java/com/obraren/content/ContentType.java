package com.obraren.content;

public enum ContentType {
}
