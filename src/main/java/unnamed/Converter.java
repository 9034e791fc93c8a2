package unnamed;

public interface Converter<T, R> extends InputPort<T>, OutputPort<R> {
}
