/*
 * Builds an error message naming the Kotlin class of an unsupported object, followed by its
 * toString. A null argument throws NullPointerException at getClass().
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class TypeCheckerErrors {
    public static final String describeUnsupported(Object $this$describeUnsupported) {
        return buildMessage($this$describeUnsupported);
    }

    private static final String buildMessage(Object $this$buildMessage) {
        return "ClassicTypeCheckerContext couldn't handle " + Reflection.getOrCreateKotlinClass($this$buildMessage.getClass()) + ' ' + $this$buildMessage;
    }
}
