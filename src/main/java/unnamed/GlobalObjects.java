package unnamed;

// The first commit shows no object that this sets up; it keeps the call of the start sequence.
public class GlobalObjects {

    public void init() {
    }
}
