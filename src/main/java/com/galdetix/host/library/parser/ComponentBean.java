package com.galdetix.host.library.parser;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A component declared in a plug-in's manifest, with its intent filters.
 */
public class ComponentBean {

    public String name;

    public List<IntentFilter> intentFilters = new ArrayList<>();
}
