// Stand-in for the openxu chart library's R: its view ids are the app's ids of the same names, so layouts and lookups agree.
package com.openxu.cview;

public final class R {
    public static final class id {
        public static final int scrollView = com.solvirio.salesman.R.id.scrollView;
        public static final int title = com.solvirio.salesman.R.id.title;
        public static final int icon = com.solvirio.salesman.R.id.icon;
        public static final int info = com.solvirio.salesman.R.id.info;
    }
}
