package com.norvovel.eruption.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The Eruption class is used for initializing 
 * the 3D rendering engine.
 */
public final class Eruption 
{
    /**
     * Set the resources used in the application and initialize the rendering engine.
     */
    public static final void mc_start(Context context)
    {
        //--- initialize the stereoscopic display. ---
        Graphics3D.stereoSyncFinish();

        //--- get emulator FLAG ---
        _checkTelephonyInfo(context);

        //---  try to load the library in /system ---
        if (!_local_lib_load(context))
        {
            // Reached only when neither the app's lib folder nor the asset copy could be loaded,
            // so the library is looked up on the system library path instead.
            try
            {
                System.loadLibrary(libname);
                Log.i("ERUPTION_JNI","Loaded"+libname+"(/system/lib)");
            }
            catch(Throwable e)
            {
                Log.w("ERUPTION_JNI","WARNING: Could not load (system)"+libname); // Load failure.
                // An early return leaves mStereoHard and mUseDirectBuffer at their default false.
                return;
            }
        }
        
        // This is a native method, so it can only run after one of the loads above has succeeded.
        mStereoHard = NtvCheckStereoHard(context);
        // Android 2.2 or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mUseDirectBuffer = true;  // use direct buffer
        // Android 2.1 or earlier
        } else {
            mUseDirectBuffer = false;  // do not use direct buffer
        }
        return;
    }

    //======================================================================
    /** Load the native library from the application's lib folder, or else copy it from the Assets folder to local storage and load it there. */
    private static final boolean _local_lib_load(Context context)
    {
        ApplicationInfo app_info = null;
        boolean ret = false;

        //--- 1. Load the library from the ApplicationInfo. ( only /lib/armeabi/ ) ---
        app_info = context.getApplicationInfo();
        // Without application info, both local attempts are skipped and the caller falls back to
        // the system path.
        if (app_info == null) {
            return false;
        }

        try
        {
            System.load(app_info.dataDir+"/lib/"+localname);
            Log.i("ERUPTION_JNI","Loaded "+libname+"(local:/lib/armeabi)");
            return true;
        }
        catch(UnsatisfiedLinkError ue)
        {
            // Only UnsatisfiedLinkError moves on to the asset copy. Any other Throwable below ends
            // local loading at once.
            ret = false; // Next we try loading the library from Assets folder.
        }
        catch(Throwable e)
        {
            Log.w("ERUPTION_JNI","WARNING: Could not load (local)"+libname);
            return false;
        }

        //--- 2. Load the library from the Assets folder. ---
        if (!ret)
        {
            InputStream is = null;
            FileOutputStream os = null;
            try
            {
                // Tricky method to load the library.
                int read_size;
                // This is a 16 KB copy buffer. read returns -1 at end of stream, which ends the
                // loop, and a read of 0 bytes writes nothing.
                byte[] read_buf = new byte[16384]; 

                // Open the asset, read to write to internal storage. ( ex. data/data/(package name)/files/ )
                is = context.getAssets().open(localname); 
                // Without MODE_APPEND, openFileOutput replaces any earlier copy with the same name
                // in the app's files directory.
                os = context.openFileOutput(localname, Context.MODE_WORLD_READABLE); 

                while( (read_size = is.read( read_buf )) >= 0 ) 
                { 
                    os.write( read_buf, 0, read_size ); 
                }
         
                is.close(); 
                os.close();

                File f = context.getFileStreamPath(localname);

                String sopath = f.getAbsolutePath();

                //  Load the library from internal storage.
                System.load(sopath);
                Log.i("ERUPTION_JNI","Loaded "+libname+"(local:/assets)");

                ret = true;
                // The copy is deleted right after System.load, so every start that reaches this
                // path copies the asset again.
                f.delete();
                return true;
            }
            catch(Throwable e)
            {
                try { if (is != null) is.close(); } catch(Throwable ce) {}
                try { if (os != null) os.close(); } catch(Throwable ce) {}
                Log.w("ERUPTION_JNI","WARNING: Could not load (local)"+libname);
                return false;
            }
        }
        return ret;
    }

    //======================================================================
    private static final void _checkTelephonyInfo(Context context)
    {
        TelephonyManager aTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String device = null;

        // Set to -1 first, so any early return below leaves the "check failed" state.
        mIsEmulator = -1;

        if (aTelephonyManager == null) { return; }

        try {
            device = aTelephonyManager.getDeviceSoftwareVersion();
        }
        catch(Throwable e)
        {
            return;
        }

        // A null software version counts as emulator (1). A non-null one counts as device (0).
        mIsEmulator = (device==null) ? 1:0; // Judged by whether the terminal information can be got.
    }


    //======================================================================
    // Check whether local jni methods are needed or not.
    static final void setLocal()
    {
        // When set, Figure() creates no native figure.
        local_method = true;
    }

    static final void resetLocal()
    {
        local_method = false;
    }
    
    static final boolean isLocal()
    {
        return local_method;
    }

    static final boolean isEnabledStereoHard()
    {
        return mStereoHard;
    }

    static final boolean useDirectBuffer()
    {
        return mUseDirectBuffer;
    }    
    
    //======================================================================
    //--- variable & constant ---

    static int[] ex = new int[1];
    /**
     * Read through isLocal(). It starts false, so Figure() creates a native figure unless
     * setLocal() has been called.
     */
    private static boolean local_method = false;
    private static boolean mStereoHard;
    private static boolean mUseDirectBuffer;
    
    // Flag to check whether Eruption is working on Emulator or not.
    private static int mIsEmulator        = -2; // -2:before checking, -1:terminalinfo error, 0:false, 1:true

    /**
     * These use the same -2..1 scale as mIsEmulator.
     */
    private static final int LIBLOAD_CHECK_NONE  = -2; // Before checking
    private static final int LIBLOAD_CHECK_ERROR = -1; // Failure of check.
    private static final int LIBLOAD_CHECK_FALSE = 0;
    private static final int LIBLOAD_CHECK_TRUE  = 1;

    private static final String libname = "mc_eruption_lv2_for_android_jni";
    /**
     * For example, "mc_eruption_lv2_for_android_jni" becomes
     * "libmc_eruption_lv2_for_android_jni.so", the file name that System.loadLibrary(libname)
     * looks for.
     */
    private static final String localname = "lib" + libname + ".so"; 

    //======================================================================
    //--- native methods ---
    private static native boolean NtvCheckStereoHard(Object context);
}
