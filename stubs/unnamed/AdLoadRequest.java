// Stand-in for the ad service's load request; with no ad network here it carries nothing on.
package unnamed;

public class AdLoadRequest {

    public static class Builder {

        public Builder addTestDevice(String device) {
            return this;
        }

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
