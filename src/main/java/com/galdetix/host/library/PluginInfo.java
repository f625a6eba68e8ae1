package com.galdetix.host.library;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.galdetix.host.library.parser.ComponentBean;
import com.galdetix.plugin.api.IBridgeProvider;

import java.util.List;

/**
 * One installed plug-in: its package, its static receivers, its own context and its bridges.
 */
public class PluginInfo {

    public PackageInfo packageInfo;

    public List<ComponentBean> receivers;

    public Context context;

    public IBridgeProvider pluginBridgeProvider;
}
