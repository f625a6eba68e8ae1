package com.norvabex.sspsdk.component.dialog;

public class QYExitDialog {
}
