/*
 * Lists the supported ad networks. toString returns the readable label, e.g. "AppLovin", while the
 * valueOf lookup in AdConfig uses constant names such as APPLOVIN.
 */
package tech.cytetec.ad_facade.network;

public enum AdNetwork {
    ADMOB("Admob"),
    FACEBOOK("Facebook"),
    APPLOVIN("AppLovin"),
    OGURY("Ogury"),
    FLURRY("Flurry"),
    AMAZON("Amazon"),
    INMOBI("InMobi"),
    MOPUB("MoPub"),
    IRONSOURCE("IronSource"),
    CUSTOM("Custom"),
    DUMMY("Dummy"),
    UNITY("Unity");


    private String label;

    AdNetwork(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
