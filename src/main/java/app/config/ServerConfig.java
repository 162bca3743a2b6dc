/*
 * Chooses server settings from the environment field: each getter compares it with the three
 * Environment values and returns the matching value. Only the base URL differs between
 * environments; the other getters return the same value in every branch.
 */
package app.config;

public class ServerConfig {

    /**
     * Environment is package-private, so only code in app.config can name a value to assign here.
     */
    public static Environment environment = Environment.PRODUCTION;

    public static String developmentUrl = "http://api.example/";
    public static String testUrl = "http://192.168.2.6:23611/";
    public static String productionUrl = "https://api.example/";

    enum Environment {
        DEVELOPMENT,
        TEST,
        PRODUCTION,
    }

    public static String getAppId() {
        String value = "";
        if (environment == Environment.DEVELOPMENT) {
            value = "YOUR_COS_BUCKET";
        } else if (environment == Environment.TEST) {
            value = "YOUR_COS_BUCKET";
        } else {
            value = "YOUR_COS_BUCKET";
        }
        return value;
    }

    public static String getPublicKey() {
        String value = "";

        if (environment == Environment.DEVELOPMENT) {
            value = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtmdzmjZNCI1ssAM8lU83vUKD4CIYTBznU79i8OmO3VF0xwYWPlRcBGZpiZHmZPAPIYeRic/FuMy7h1fPO9OSYn5P0Br3BGdjis4K8B9GI5NWQr2Lp2gRgNkFbfTiFZxvZ0JxEbovZ2SJmyuKK+iAtpA8Sf48UsDdZAGnxT/lJFwIDAQAB";
        } else if (environment == Environment.TEST) {
            value = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtmdzmjZNCI1ssAM8lU83vUKD4CIYTBznU79i8OmO3VF0xwYWPlRcBGZpiZHmZPAPIYeRic/FuMy7h1fPO9OSYn5P0Br3BGdjis4K8B9GI5NWQr2Lp2gRgNkFbfTiFZxvZ0JxEbovZ2SJmyuKK+iAtpA8Sf48UsDdZAGnxT/lJFwIDAQAB";
        } else {
            value = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtmdzmjZNCI1ssAM8lU83vUKD4CIYTBznU79i8OmO3VF0xwYWPlRcBGZpiZHmZPAPIYeRic/FuMy7h1fPO9OSYn5P0Br3BGdjis4K8B9GI5NWQr2Lp2gRgNkFbfTiFZxvZ0JxEbovZ2SJmyuKK+iAtpA8Sf48UsDdZAGnxT/lJFwIDAQAB";
        }
        return value;
    }

    /**
     * Every branch yields 0, which is also the starting value.
     */
    public static int getVersionCode() {
        int value = 0;
        if (environment == Environment.DEVELOPMENT) {
            value = 0;
        } else if (environment == Environment.TEST) {
            value = 0;
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Unlike the other getters, the last branch names PRODUCTION explicitly. The starting empty
     * string is therefore returned only when environment is null, whereas the other getters fall
     * through to their else branch.
     */
    public static String getBaseUrl() {
        String value = "";
        if (environment == Environment.DEVELOPMENT) {
            value = developmentUrl;
        } else if (environment == Environment.TEST) {
            value = testUrl;
        } else if (environment == Environment.PRODUCTION) {
            value = productionUrl;
        }
        return value;
    }

    /**
     * Returns 16192 whatever the environment.
     */
    public static int getRequestCode() {
        int value = 0;
        if (environment == Environment.DEVELOPMENT) {
            value = 16192;
        } else if (environment == Environment.TEST) {
            value = 16192;
        } else {
            value = 16192;
        }
        return value;
    }

}
