package com.plugin.WebService;

public final class R {
    public static final class integer {
        public static final int WebService_IdApplication;
        
        static {
            WebService_IdApplication = 2131427330;
        }
    }
}
