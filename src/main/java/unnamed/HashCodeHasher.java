/*
 * Names cached files by the decimal String hashCode of the key, so equal keys always share a name,
 * different keys can collide, and a null key throws.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 使用类默认的hashCode()
 */
public class HashCodeHasher implements FileNameGenerator {

    @Override
    public String generate(String val) {
        return String.valueOf(val.hashCode());
    }
}
