/*
 * Describes a callable, annotated element that also exposes a non-null list of event parameter
 * elements.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EventSource extends CallableElement, AnnotatedItem {

    /**
     * 获取事件定义列表
     */
    @NotNull
    public List<ValueParameterElement> getEvents();
}
