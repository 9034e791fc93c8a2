/*
 * fastjson property pre-filter that, for objects of one response class, lets through only the
 * property names given in that class's own @JSONField annotations, minus an exclusion set. Objects
 * of any other class, and null objects, pass every property. The annotated names are gathered once
 * in the constructor. excludedNames starts empty and can only be filled through the live set that
 * getExcludedNames returns.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Class<?> targetClass;
    private final Set<String> annotatedNames = new HashSet<>();
    private final Set<String> excludedNames = new HashSet<>();

    public JsonFieldFilter(Class<? extends BaseResponse> clazz) {
        this.targetClass = clazz;

        // getDeclaredFields covers only fields declared on clazz itself, not inherited ones.
        // Fields without @JSONField add no name.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                annotatedNames.add(jsonField.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object object, String name) {
        if (object == null) return true;
        if (targetClass != null && !targetClass.isInstance(object)) return true;

        // An exclusion wins over an annotated name.
        if (excludedNames.contains(name)) {
            return false;
        }

        // With no annotated names, every property that is not excluded passes. With annotated
        // names "a" and "b", a property "c" is dropped.
        return annotatedNames.size() == 0 || annotatedNames.contains(name);
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getExcludedNames() {
        return excludedNames;
    }

    public Set<String> getAnnotatedNames() {
        return annotatedNames;
    }
}
