package unnamed;

/**
 * 使用类默认的hashCode()
 */
public class HashCodeHasher implements PathPolicy {

    @Override
    public String hash(String val) {
        return String.valueOf(val.hashCode());
    }
}
