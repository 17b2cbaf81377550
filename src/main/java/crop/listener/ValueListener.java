/*
 * Callback that delivers a single integer value to its implementer.
 */
package crop.listener;

public interface ValueListener {

    void onValue(int value);

}
