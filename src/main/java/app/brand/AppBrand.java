/*
 * Picks one of four brand setups when the class loads, based on which marker resource is on the
 * classpath, and publishes it through static fields and brand predicates. The other static methods
 * pass server and connection settings through to ServerConfig. The static initializer ends by
 * calling initialize, which resets ServerConfig to defaults. Any ServerConfig values set before
 * this class first loads are therefore replaced.
 */
package app.brand;

import app.messages.DatacenterRouting;

import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.utils.ConnectEndpoint;

import java.net.URL;
import java.util.List;

public class AppBrand
{
    /**
     * There is one provider authority per initializer branch, and each branch copies exactly one
     * of them into providerAuthority.
     */
    private static final String renlenixProvider = "com.renlenix.contentproviders.mainprovider";
    private static final String enterpriseProvider = "com.renlenix.enterprise.contentproviders.mainprovider";
    private static final String defenseProvider = "com.renlenix.defense.contentproviders.mainprovider";
    private static final String mzguildProvider = "com.renlenix.mzguild.contentproviders.mainprovider";

    @Deprecated
    public static final String profileUrl = "https://profiles.example/user/profile/";

    /**
     * Like the providers, each branch assigns exactly one of these sender ids to senderId.
     */
    private static final String renlenixSenderId = "YOUR_SENDER_ID_1";
    private static final String enterpriseSenderId = "YOUR_SENDER_ID_2";
    private static final String defenseSenderId = "YOUR_SENDER_ID_3";
    private static final String mzguildSenderId = "YOUR_SENDER_ID_4";

    /**
     * brand only ever receives BRAND_RENLENIX or IXNOLIN_ME_NAME from the initializer. The
     * remaining name constants go into displayName and tell apart the variants that share a brand.
     */
    public static final String BRAND_RENLENIX = "Brightchat";
    public static final String IXNOLIN_ME_NAME = "Corvix.example";
    public static final String IXNOLIN_NAME = "Corvix";
    public static final String IXNOLIN_DEFENSE_NAME = "Corvix Shield";
    public static final String MZ_GUILD_NAME = "Tandem Club";

    /**
     * These are public, mutable fields that the initializer sets once. The predicates reread brand
     * and displayName on every call, so any later reassignment changes their answers.
     */
    public static String brand;
    public static String displayName;
    public static String providerAuthority;
    public static String senderId;
    public static String appKey;
    public static String appTag;

    static
    {
        // getResource returns null when the resource is absent, so each flag records only whether
        // the marker exists; its contents are never read.
        URL renlenixUrl = AppBrand.class.getResource("/res/raw/renlenix.txt");
        boolean renlenixAsset = (renlenixUrl != null);

        URL mzguildUrl = AppBrand.class.getResource("/res/raw/mzguild.txt");
        boolean mzguildAsset = (mzguildUrl != null);

        URL ixnolinDefenseUrl = AppBrand.class.getResource("/res/raw/ixnolin_defense.txt");
        boolean ixnolinDefenseAsset = (ixnolinDefenseUrl != null);

        // The order of the checks sets precedence. If both the renlenix and mzguild markers exist,
        // the first branch wins and the result is not the MZ_GUILD_NAME variant.
        if (renlenixAsset)
        {
            brand = BRAND_RENLENIX;
            // This displayName equals none of the name constants, so isMzGuild is false for this
            // branch.
            displayName = "";
            providerAuthority = renlenixProvider;
            senderId = renlenixSenderId;
            appKey = BRAND_RENLENIX;
            appTag = BRAND_RENLENIX;
        }
        else if (mzguildAsset)
        {
            // Shares brand with the first branch and differs only by displayName, so isRenlenix is
            // also true here.
            brand = BRAND_RENLENIX;
            displayName = MZ_GUILD_NAME;
            providerAuthority = mzguildProvider;
            senderId = mzguildSenderId;
            appKey = "TandemClub";
            appTag = "TandemClub";
        }
        else if (ixnolinDefenseAsset)
        {
            // This branch shares IXNOLIN_ME_NAME with the fallback branch below and differs only
            // by displayName.
            brand = IXNOLIN_ME_NAME;
            displayName = IXNOLIN_DEFENSE_NAME;
            providerAuthority = defenseProvider;
            senderId = defenseSenderId;
            appKey = "CorvixShield";
            appTag = "CorvixShield";
        }
        else
        {
            // This fallback applies when none of the three markers is found.
            brand = IXNOLIN_ME_NAME;
            displayName = IXNOLIN_NAME;
            providerAuthority = enterpriseProvider;
            senderId = enterpriseSenderId;
            appKey = "CorvixMsg";
            appTag = "CorvixMsg.example";
        }

        // This runs last, so ServerConfig defaults are applied once the brand fields are already
        // set.
        initialize();
    }

    public static String getPlatformName()
    {
        // The !isMzGuild test must come first, because the MZ_GUILD_NAME brand also satisfies
        // isRenlenix.
        if (isRenlenix() && !isMzGuild()) return "ANDROID_SB";
        // With the values the initializer assigns, every branch matches exactly one of these
        // tests. The null at the end can only come from fields that were reassigned later.
        if (isIxnolin()) return "ANDROID_IM";
        if (isIxnolinDefense()) return "ANDROID_ID";
        if (isMzGuild()) return "ANDROID_MZ";

        return null;
    }

    /**
     * Converts the stored HostEndpoint into a ConnectEndpoint, or returns null when none has been
     * recorded.
     */
    public static ConnectEndpoint getConnectEndpoint()
    {
        HostEndpoint hostEndpoint = ServerConfig.getLastConnectionEndpoint();
        if (hostEndpoint == null)
        {
            return null;
        }
        return new ConnectEndpoint(hostEndpoint.getHost(), hostEndpoint.getName(), hostEndpoint.getPort());
    }

    public static boolean isIxnolinDefense()
    {
        // Checking brand alone cannot tell this variant apart, because IXNOLIN_ME_NAME covers two
        // branches, so displayName must also match.
        return isIxnolinMe() && displayName.equals(IXNOLIN_DEFENSE_NAME);
    }

    public static boolean isIxnolin()
    {
        return isIxnolinMe() && displayName.equals(IXNOLIN_NAME);
    }

    public static boolean isMzGuild()
    {
        return isRenlenix() && displayName.equals(MZ_GUILD_NAME);
    }

    /**
     * A null argument clears the stored endpoint. Note that HostEndpoint takes host, port, name,
     * while ConnectEndpoint in getConnectEndpoint takes host, name, port, so the argument order
     * must be kept per type.
     */
    public static void setConnectEndpoint(ConnectEndpoint connectEndpoint)
    {
        if (connectEndpoint == null)
        {
            ServerConfig.setLastConnectionEndpoint(null);
        }
        else
        {
            ServerConfig.setLastConnectionEndpoint(
                    new HostEndpoint(
                            connectEndpoint.getHost(),
                            connectEndpoint.getPort(),
                            connectEndpoint.getName()));
        }
    }

    public static int getPort()
    {
        return ServerConfig.getServerApiVersion();
    }

    public static List<String> getAllowedHosts()
    {
        return ServerConfig.getServerHosts();
    }

    public static List<String> getBlockedHosts()
    {
        return ServerConfig.getServerPorts();
    }

    public static String getAuthToken()
    {
        return ServerConfig.getServerUrl();
    }

    public static List<String> getPinnedHosts()
    {
        return ServerConfig.getWebserverHosts();
    }

    public static List<String> getMutedHosts()
    {
        return ServerConfig.getWebserverPorts();
    }

    public static String getSessionKey()
    {
        return ServerConfig.getWebserverProtocol();
    }

    public static boolean isIxnolinMe()
    {
        // brand is non-null after the initializer. Setting it to null would make this predicate
        // and every predicate built on it throw.
        return brand.equals(IXNOLIN_ME_NAME);
    }

    public static boolean isRenlenix()
    {
        return brand.equals(BRAND_RENLENIX);
    }

    /**
     * This is public, so a later call resets ServerConfig again and discards values stored through
     * the setters in this class.
     */
    public static void initialize()
    {
        ServerConfig.resetToDefaults();
    }

    public static void setPort(int port)
    {
        ServerConfig.setServerApiVersion(port);
    }

    /**
     * Forwards the routing item and domain index unchanged to ServerConfig's state machine; no
     * range check on domainIndex is done here.
     */
    public static void updateItem(DatacenterRouting item, int domainIndex)
    {
        ServerConfig.getStateMachine().applyRouting(item, domainIndex);
    }

    public static void setAllowedHosts(List<String> items)
    {
        ServerConfig.setServerHosts(items);
    }

    public static void setBlockedHosts(List<String> items)
    {
        ServerConfig.setServerPorts(items);
    }

    public static void setPinnedHosts(List<String> items)
    {
        ServerConfig.setWebserverHosts(items);
    }

    public static void setMutedHosts(List<String> items)
    {
        ServerConfig.setWebserverPorts(items);
    }

    public static void setAuthToken(String authToken)
    {
        ServerConfig.setWebserverProtocol(authToken);
    }
}
