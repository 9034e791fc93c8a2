package unnamed

interface KeyConstants2 {
    companion object {
        @JvmField
        val stringOne: String = StringDecoder.decode("")
        @JvmField
        val stringTwo: String = StringDecoder.decode("")
    }
}
