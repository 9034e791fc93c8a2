/*
 * Describes a plain function as an annotated callable with an optional extension receiver, value
 * parameters, a return type and a suspend flag. hasExtensionReceiver is true exactly when the
 * receiver is non-null.
 */
package unnamed

/**
 * 普通函数描述
 */
interface PlainFunctionDescriptor : CallableDescriptor, Annotated4 {

    val extensionReceiverParameter: Node?

    val valueParameters: List<ValueParameterDescriptor2>

    val returnType: ItemType

    val isSuspend: Boolean

    object FunctionDescriptorDefaults {

        @JvmStatic
        fun hasExtensionReceiver(function: PlainFunctionDescriptor): Boolean {
            return function.extensionReceiverParameter != null
        }
    }
}
