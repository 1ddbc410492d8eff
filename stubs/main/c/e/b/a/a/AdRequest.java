// Stand-in for the Google Mobile Ads SDK (obfuscated name): AdRequest and its Builder.
package c.e.b.a.a;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }
    }
}
