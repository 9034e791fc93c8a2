/*
 * Universal Image Loader disk cache that adds no behavior of its own: each constructor passes its
 * arguments straight to BaseDiskCache, which does all the caching.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import java.io.File;

public class ScopedFile extends BaseDiskCache
{
    public ScopedFile(File root)
    {
        super(root);
    }

    public ScopedFile(File root, File scope)
    {
        super(root, scope);
    }

    public ScopedFile(File root, File scope, FileNameGenerator pathPolicy)
    {
        super(root, scope, pathPolicy);
    }
}
