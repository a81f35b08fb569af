// Stand-in for a task completion source (tasks.CompletionSource): keeps the result it is given.
package tasks;

public class CompletionSource {
    private Object result;

    public CompletionSource() {
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
