/*
 * Reads a Bundle value of any type as text, falling back to a default.
 */
package com.quararex.mcommon.compt;

import android.os.Bundle;

public class ArgumentsCompt {

    public static final String getString(Bundle bundle, String key, String defaultValue){
        Object objValue = null;
        if (bundle != null){
            objValue = bundle.get(key);
            // A missing key and a stored null both give the default.
            if (objValue != null){
                return objValue.toString();
            }
        }

        return  defaultValue;
    }

}
