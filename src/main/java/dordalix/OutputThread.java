/*
 * Contract for output services that report a type and can be stopped.
 */
package dordalix;

public interface OutputThread
{
    public abstract String getType();

    public abstract void stopOutput();
}
