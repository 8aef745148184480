/*
 * Passes one finished request's result to the owning QuerySkuDetailsTask's listener, under a key
 * rebuilt from the request's name and value. The listener is read from the owner when run
 * executes.
 */
package unnamed;

/** Runnable to notify a listener about a new result.  */
public final class ResultDispatchRunnable implements Runnable {
  public final QuerySkuDetailsTask owner;
  public final ActionRequest.Info request;

  public ResultDispatchRunnable(QuerySkuDetailsTask owner, ActionRequest.Info request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    // The key is built when run executes, from the request's current name and value.
    ActionKey.Builder builder = ActionKey.builder();
    builder.name = request.name;
    builder.value = request.value;
    owner.listener.onResult(builder.build(), request.result);
  }
}
