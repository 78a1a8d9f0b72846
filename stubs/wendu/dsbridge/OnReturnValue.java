// Stand-in for DSBridge's OnReturnValue (wendu.dsbridge), which no registry serves: receives what a
// page's JavaScript handler returned.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
