/*
 * Passes each message and its ActionKey's key on to the host's listener, dropping the message when
 * no listener is set.
 */
package unnamed;

public class CallbackBridge implements ItemTask {
    public final HostController host;
    
    public CallbackBridge(HostController host) {
        this.host = host;
    }
    
    public void onMessage(ActionKey actionKey, String message) {
        HostController.ResultListener resultListener = this.host.listener;
        if (resultListener != null)
            resultListener.onMessage(message, actionKey.key);
    }
}
