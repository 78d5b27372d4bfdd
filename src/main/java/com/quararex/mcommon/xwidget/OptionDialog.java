package com.quararex.mcommon.xwidget;

/**
 * Option dialog type; ThirdAuthActivity only declares a field of it.
 */
public class OptionDialog {
}
