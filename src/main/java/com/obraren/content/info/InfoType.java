package com.obraren.content.info;

public enum InfoType {
}
