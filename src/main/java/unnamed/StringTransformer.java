package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class StringTransformer {


    private final Function2<String, String> function;


    public StringTransformer() {
        this.function = new Function2<String, String>() {
            @Override
            public String apply(String from) {
                return transform(from);
            }
        };
    }


    public final Function2<String, String> getFunction() {
        return function;
    }


    public abstract String transform(String user);

}
