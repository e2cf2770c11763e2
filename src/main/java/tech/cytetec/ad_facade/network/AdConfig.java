/*
 * Holds one ad placement's settings (network, placement id, optional size name and fill
 * percentage), with setters that return this for chaining. rollFill draws from one time-seeded
 * Random shared by every instance. isValid checks that a network is set, plus a placement id where
 * one is needed.
 */
package tech.cytetec.ad_facade.network;

import java.util.Locale;
import java.util.Random;

public class AdConfig {
    private static final Random random = new Random(System.currentTimeMillis());
    protected String placementId;
    protected AdNetwork network = null;
    /**
     * Compared against draws of 0 to 99 in rollFill.
     */
    private long fillPercent = 100; // [0 - 100]
    private String size = null;

    public AdConfig setNetwork(final AdNetwork network) {
        this.network = network;
        return this;
    }

    public AdConfig setPlacementId(final String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdConfig setSize(final String size) {
        this.size = size;
        return this;
    }

    public long getFillPercent() {
        return fillPercent;
    }

    public AdConfig setFillPercent(final long fillPercent) {
        this.fillPercent = fillPercent;
        return this;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    /**
     * nextInt(100) yields 0 to 99, so 100 always passes and 0 never does, while 30 passes for
     * draws 0 to 29, about 30 percent of calls.
     */
    public boolean rollFill() {
        return random.nextInt(100) < fillPercent;
    }

    /**
     * AppLovin configs pass without a placement id; every other network needs one.
     */
    public boolean isValid() {
        return network != null && (network == AdNetwork.APPLOVIN || placementId != null);
    }

    public AdConfig setNetworkByName(final String value) {
        if (value==null || value.isEmpty()) throw new IllegalArgumentException("missing adNetwork!");
        try {
            // Matches enum constant names, not labels; " AppLovin " trims and uppercases to
            // APPLOVIN.
            this.network = AdNetwork.valueOf(value.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("invalid adNetwork: " + value);
        }
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSize() {
        return size;
    }
}
