/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): the settings handed to init. See README.
 */
package cn.sirius.nga.config;

public class NGAdConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(NGCustomController controller) {
            return this;
        }

        public NGAdConfig build() {
            return new NGAdConfig();
        }
    }
}
