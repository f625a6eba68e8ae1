/*
 * Holds two flags and two dialog configurations; PmsPrivacyDialog reads only privacyUIConfig.
 */
package com.galdetix.permissionsdk.bean;

import privacy.dialog.info.DialogConfig;

public class PrivacyConfig {
    public boolean forceShow;
    public boolean userFromUpdateShow;
    public DialogConfig privacyUIConfig;
    public DialogConfig privacyWarningUIConfig;
}
