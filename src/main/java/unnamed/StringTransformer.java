/*
 * Adapts a string transformation into a Guava Function.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class StringTransformer {


    private final Function<String, String> function;


    public StringTransformer() {
        // One Function is created per instance and calls the subclass's transform only when
        // applied, so getFunction returns the same object every time.
        this.function = new Function<String, String>() {
            @Override
            public String apply(String from) {
                return transform(from);
            }
        };
    }


    public final Function<String, String> getFunction() {
        return function;
    }


    public abstract String transform(String user);

}
