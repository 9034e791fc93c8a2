/*
 * Declares no members of its own and only extends GeneratedMessageLite.OooO0o.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker extends GeneratedMessageLite.OooO0o {
}
