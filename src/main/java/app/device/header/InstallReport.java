/*
 * Builds a report of a device header and the installed-app list from a client that has a Context.
 * The header comes from DeviceHeader.createWithOptions rather than create, and it takes a
 * first-time flag from the caller.
 */
package app.device.header;

import analytics.tracking.AppListProvider;
import app.http.annotation.FieldKey;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

public class InstallReport extends ReportBean {
    /**
     * 设备信息-头部
     */
    @FieldKey("header")
    public DeviceHeader header;
    /**
     * 已安装的应用
     */
    @FieldKey("install_apks")
    public InstalledApps installApks;

    public static InstallReport create(IClientImpl clientImpl, boolean firstTime) {
        if (clientImpl == null || clientImpl.getContext() == null) {
            return null;
        }
        InstallReport report = new InstallReport();
        Context context = clientImpl.getContext();
        // Passes a fixed true, plus the caller's firstTime flag, to the header builder.
        report.header = DeviceHeader.createWithOptions(clientImpl, true, firstTime);
        report.installApks = AppListProvider.getInstalledApps(context);
        return report;
    }
}
