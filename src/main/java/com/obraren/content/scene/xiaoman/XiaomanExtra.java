package com.obraren.content.scene.xiaoman;

public interface XiaomanExtra {
}
