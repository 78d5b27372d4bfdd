package com.quararex.gsk.utils;

/**
 * The same name lookup as com.quararex.mcommon.util.ResourceHelper, under this package's name.
 */
public class ResourceHelper extends com.quararex.mcommon.util.ResourceHelper {
}
