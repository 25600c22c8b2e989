/*
 * A CompletableFuture that setResult and setException complete; once it is completed, later calls
 * change nothing.
 */
package tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskResultHolder extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception exception) {
        completeExceptionally(exception);
    }
}
