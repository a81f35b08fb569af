// Stand-in for Google Mobile Ads' ad-request builder (ads.AdCallback).
package ads;

public class AdCallback {

    public AdCallback() {
    }
}
