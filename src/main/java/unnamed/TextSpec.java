/*
 * Mutable holder of a label, a flag and an index range; create sets only the label.
 */
package unnamed;

public class TextSpec {

    public boolean enabled;
    public String label;
    public int startIndex;
    public int endIndex;

    public static TextSpec create(String label) {
        TextSpec spec = new TextSpec();
        spec.label = label;
        return spec;
    }
}
