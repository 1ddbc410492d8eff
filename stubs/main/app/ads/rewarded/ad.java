// Stand-in for the Google Mobile Ads SDK (obfuscated name): the mediation adapter creator.
package app.ads.rewarded;

public class ad {
}
