package unnamed

/**
 * 普通函数描述
 */
interface FunctionDescriptor2 : CallableDescriptor, Annotated4 {

    val extensionReceiverParameter: Node?

    val valueParameters: List<ValueParameterDescriptor2>

    val returnType: ItemType

    val isSuspend: Boolean

    object FunctionDescriptorDefaults {

        @JvmStatic
        fun hasExtensionReceiver(function: FunctionDescriptor2): Boolean {
            return function.extensionReceiverParameter != null
        }
    }
}
