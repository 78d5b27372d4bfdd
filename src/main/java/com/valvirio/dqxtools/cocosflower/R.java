package com.valvirio.dqxtools.cocosflower;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020134;
    }
    public static final class string {
        /** 程序名字
         */
        public static final int app_name=0x7f08001d;
    }
}
