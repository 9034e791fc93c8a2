/*
 * Describes an ad source by its name and an integer priority.
 */
package unnamed;

public interface AdSourceInfo {

    String getSourceName();

    int getPriority();

}
