/*
 * Mutable holder for one String value, which stays null when built without an argument.
 */
package unnamed;

public class NameHolder {

    private String value;

    public NameHolder(String value) {
        this.value = value;
    }

    public NameHolder() {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
