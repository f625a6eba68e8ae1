/*
 * Keeps one statistics client per project name in static collections and is the single place where
 * clients are created. getOrCreate reuses a client already registered under the builder's project
 * name; otherwise it builds a StatisticClient, starts its commit loop and registers it.
 * getMainClient and getSdkClient fill a builder from app metadata or fixed values and cache the
 * result in their own fields, so later calls skip the builder. getAllClients and startAllClients
 * walk the list of created clients under the same class lock used for creation.
 */
package app.client.dispatch;

import app.ads.bigdatalog.StatisticManager;
import app.common.info.AppChannelStore;
import app.common.info.AppPackageUtils;
import app.http.annotation.ClientEntry;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端管理者，只能通过此类获得/创建客户端的实例
 */
public class ClientManager {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SDK_PROJECT_NAME = "mbangsdk";

    /**
     * Volatile so that a client stored by one thread is seen by the unlocked null check in
     * getMainClient or getSdkClient on another thread.
     */
    private static volatile IClientImpl mainClient;
    private static volatile IClientImpl sdkClient;
    /**
     * Keyed by project name. It is read and written only inside the synchronized static methods,
     * which share the class lock.
     */
    private static final Map<String, IClientImpl> clientsByName = new HashMap<String, IClientImpl>();
    private static final List<IClientImpl> allClients = new ArrayList<IClientImpl>();


    /**
     * The lookup uses the project name only. A second builder with the same name but a different
     * app key or channel gets the first client back, unchanged. The new client's startCommit runs
     * inside the lock, before the client is registered.
     */
    public synchronized static IClientImpl getOrCreate(ClientBuilder builder) {
        if (!builder.isValid()) {
            return null;
        }

        String projectName = builder.projectName;
        IClientImpl client = clientsByName.get(projectName);
        if (client != null) {
            return client;
        }
        client = new StatisticClient(builder);
        client.startCommit();
        allClients.add(client);
        clientsByName.put(projectName, client);
        return client;
    }

    @ClientEntry

    public synchronized static IClientImpl getClientByName(String projectName) {
        if (TextUtils.isEmpty(projectName)) {
            return null;
        }
        return clientsByName.get(projectName);
    }


    @ClientEntry
    public  static IClientImpl getMainClient(Context context) {
        if (context == null) {
            return null;
        }

        if (mainClient != null) {
            return mainClient;
        }
        // Each value falls back to a default when it is absent. An empty project name, app key or
        // channel makes getOrCreate return null. In that case mainClient stays null, so the next
        // call tries again.
        String projectName = AppChannelStore.getChannel(context, "");
        String appKey = AppChannelStore.getBuildChannel(context, "");
        String versionName = AppPackageUtils.getVersionName(context, "unknown");
        int versionCode = AppPackageUtils.getVersionCode(context, -1);
        String channel = AppChannelStore.getFallbackChannel(context, "");
        String deviceId = AppChannelStore.getDefaultChannel("");

        ClientBuilder clientBuilder = new ClientBuilder(context)
                .setProjectName(projectName)
                .setAppKey(appKey)
                .setVersionName(versionName)
                .setVersionCode(versionCode)
                .setDeviceId(deviceId)
                .setChannel(channel);
        mainClient = getOrCreate(clientBuilder);
        return mainClient;
    }


    @ClientEntry
    public static IClientImpl getSdkClient(Context context) {
        if (context == null) {
            return null;
        }

        if (sdkClient != null) {
            return sdkClient;
        }
        String channel = AppChannelStore.getChannel(context, "unknown");
        // The builder starts from StatisticManager.createEnvSwitcher, and the project name, key,
        // version and channel are then overwritten with fixed values. This method does not set the
        // device ID.
        ClientBuilder clientBuilder = StatisticManager.createEnvSwitcher(context);

        clientBuilder.setProjectName(SDK_PROJECT_NAME).setAppKey(APP_KEY).setVersionName("1.2").setVersionCode(58).setChannel(channel);

        sdkClient = getOrCreate(clientBuilder);
        return sdkClient;
    }


    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads register
     * new clients.
     */
    public static synchronized List<IClientImpl> getAllClients() {
        return new ArrayList<IClientImpl>(allClients);
    }


    public static void initMainClient(Context context) {
        if (context == null) {
            return;
        }

        // getMainClient already assigns mainClient. This call matters for its side effect of
        // creating and starting the main client.
        mainClient = getMainClient(context);// 初始化

    }

    /**
     * Calls startCommit again on every registered client, including those that getOrCreate already
     * started.
     */
    public static synchronized void startAllClients() {
        for (IClientImpl client : allClients) {
            client.startCommit();
        }
    }



}
