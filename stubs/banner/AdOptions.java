// Stand-in for Google Mobile Ads' ad request (banner.AdOptions), built from an ads.AdCallback builder.
package banner;

import ads.AdCallback;

public class AdOptions {

    public AdOptions(AdCallback builder) {
    }
}
