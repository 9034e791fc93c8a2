package unnamed;

public interface ActivityFilter {
}
