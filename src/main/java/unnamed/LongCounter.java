package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface LongCounter
{

    void add(final long p0);
    void increment();

    long sum();
}
