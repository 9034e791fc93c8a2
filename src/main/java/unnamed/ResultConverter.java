package unnamed;

public interface ResultConverter<P, R> extends Callback2<P, R> {
}
