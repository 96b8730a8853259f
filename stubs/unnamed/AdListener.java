/*
 * Stand-in for the ad network's SDK, which can't be had here: the callback that AdLoader answers.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    // ad holds the image, then the link; both are null when there is no ad
    void adsReceived(Vector ad);

    void adsReceivedError(int error);
}
