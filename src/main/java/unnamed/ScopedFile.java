package unnamed;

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

    public ScopedFile(File root, File scope, PathPolicy pathPolicy)
    {
        super(root, scope, pathPolicy);
    }
}
