/*
 * Runnable that sends an item's label through the callback, cast to CallbackBridge, using the
 * fixed message key.
 */
package unnamed;

public final class ActionRunnable
  implements Runnable
{
  public ActionRunnable(ItemTask callback, ConfigHolder2 item)
  {
    this.callback = callback;
    this.item = item;
  }

  public final void run()
  {
    CallbackBridge bridge = (CallbackBridge)callback;
    ActionKey key = ActionConstants.MESSAGE_KEY;
    String label = item.label;

    bridge.onMessage(key, label);
  }

  public final ItemTask callback;
  public final ConfigHolder2 item;
}
