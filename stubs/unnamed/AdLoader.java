/*
 * Stand-in for the ad network's SDK, which can't be had here. It serves the ad that the MIDlet's
 * app properties name: Ad-Image, a resource path, and Ad-Url, its link (see stubs/ad.jad).
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader implements Runnable {

    private MIDlet midlet;
    private AdListener listener;

    // adId, the ad size, platform and test mode are what the real network asks for; unused here
    public AdLoader(MIDlet midlet, String adId, int width, int height, AdListener listener,
            String platform, String test) {
        this.midlet = midlet;
        this.listener = listener;
    }

    // answers on a thread of its own, as a network request would
    public void requestAds() {
        new Thread(this).start();
    }

    public void run() {
        String image = midlet.getAppProperty("Ad-Image");
        String url = midlet.getAppProperty("Ad-Url");
        Vector ad = new Vector();
        if (image == null || url == null) {
            ad.addElement(null);
            ad.addElement(null);
            listener.adsReceived(ad);
            return;
        }
        try {
            ad.addElement(Image.createImage(image));
        } catch (Exception e) {
            listener.adsReceivedError(1); // 1: the image can't be read
            return;
        }
        ad.addElement(url);
        listener.adsReceived(ad);
    }
}
