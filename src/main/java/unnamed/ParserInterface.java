package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface ParserInterface<MessageType> {
      MessageType readFrom(InputStream inputStream, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
      MessageType parseFrom(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
        MessageType parseFrom(InputStream inputStream, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFrom(ByteString input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
    }
