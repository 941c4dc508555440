/*
 * Records a result and marks it done, both under this object's monitor.
 */
package unnamed;

public final class ResultSource {
    public boolean done;
    public Object result;

    public synchronized void setResult(Object result) {
        this.result = result;
        done = true;
    }
}
