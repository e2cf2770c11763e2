// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): any ad that a listener hears from.
package com.facebook.ads;

public interface Ad {
}
