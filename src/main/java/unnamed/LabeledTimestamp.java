/*
 * Holds a label paired with a long timestamp. Both are set only by the constructor and read
 * through getters; there are no setters.
 */
package unnamed;

public class LabeledTimestamp{
    private String label;
    private long timestamp;

    public LabeledTimestamp(String label, long timestamp){
        this.label = label;
        this.timestamp = timestamp;
    }

    public long getTimestamp(){
        return this.timestamp;
    }

    public String getLabel(){
        return this.label;
    }
}
