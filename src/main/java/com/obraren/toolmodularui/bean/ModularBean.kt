package com.obraren.toolmodularui.bean

data class ModularBean(val id: Int, val title: String)
