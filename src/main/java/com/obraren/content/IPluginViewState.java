package com.obraren.content;

public interface IPluginViewState {
}
