// Stand-in for Yandex AppMetrica (not served by Maven Central): com.yandex.metrica.YandexMetricaConfig.
package com.yandex.metrica;

/**
 * Carries the API key and logging flag from its builder, which rejects a null or blank key.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final Boolean logs;

    YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private Boolean logs;

        Builder(String apiKey) {
            if (apiKey == null || apiKey.trim().isEmpty()) {
                throw new IllegalArgumentException("API key must not be empty");
            }
            this.apiKey = apiKey;
        }

        public Builder setLogEnabled() {
            this.logs = Boolean.TRUE;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
