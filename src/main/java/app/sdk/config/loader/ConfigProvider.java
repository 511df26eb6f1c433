package app.sdk.config.loader;

/**
 * Names the config classes that SdkConfig.loadAllConfig reads by reflection. They are nested
 * interfaces of com.dalnezo.Config, so Class.forName needs the binary names with '$'.
 */
public class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getChannelConfigClassName() {
        // The nested type is UnionParam even though the getter says channel; Class.forName needs
        // the name to match exactly.
        return "com.dalnezo.Config$UnionParam";
    }

    public String getGameConfigClassName() {
        return "com.dalnezo.Config$GameParam";
    }

    public String getAdConfigClassName() {
        return "com.dalnezo.Config$AdsParam";
    }
}
