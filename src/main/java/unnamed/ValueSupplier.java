package unnamed;

/**
 * 供给者接口，返回一个值
 */
public interface ValueSupplier<T> {


    /**
     * 生产单元T
     * @return 返回产出的泛型值
     */
    T get();
}
