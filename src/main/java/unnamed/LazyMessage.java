/*
 * Holds a message either as unparsed bytes with an extension registry or as a parsed MessageLite,
 * parsing when the value is first asked for. initialize uses double-checked locking on the
 * volatile value, so parsing runs at most once across threads. setValue drops any pending bytes.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public class LazyMessage {

    private ByteString pendingBytes;
    private ExtensionRegistryLite extensionRegistry;

    private volatile boolean hasValue;
    public volatile MessageLite value;


    /**
     * The argument supplies the parser when bytes are pending and becomes the value itself when
     * none are.
     */
    public void initialize(MessageLite messageLite) {
        if (value != null) {
            return;
        }
        synchronized (this) {
            if (value != null) {
                return;
            }

            try {

                if (pendingBytes != null) {
                    value = messageLite.getParserForType().parseFrom(pendingBytes, extensionRegistry);
                } else {
                    value = messageLite;
                }

            } catch (IOException e) {
            }

        }


    }


    /**
     * The parsed message's size is used only once setValue has run; before that the pending byte
     * count is returned.
     */
    public int getSize() {
        if (hasValue) {
            return value.getSerializedSize();
        }
        return pendingBytes.size();
    }


    public MessageLite getValue(MessageLite messageLite) {
        initialize(messageLite);
        return value;
    }

    /**
     * Sets the field's value directly, overwriting the existing delayed parsing.
     */
    public MessageLite setValue(MessageLite messageLite) {
        // The previous value is returned, null if nothing was set or parsed before.
        MessageLite result = value;
        value = messageLite;
        pendingBytes = null;
        hasValue = true;
        return result;
    }


}
