package unnamed;

/**
 * Concrete builder that returns itself for chained calls.
 */
public class ChainableBuilder extends BaseBuilder<ChainableBuilder> {

    @Override
    public ChainableBuilder self() {
        return this;
    }
}
