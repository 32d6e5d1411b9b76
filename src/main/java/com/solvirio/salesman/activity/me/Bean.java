/*
 * Holds a list of ChinaValue records. Each record is a Serializable set of string fields: Uername,
 * DateTime, Income, Balance and Outgo.
 */
package com.solvirio.salesman.activity.me;

import java.io.Serializable;
import java.util.List;

public class Bean {

    public List<ChinaValue> ChinaValue;

    public static class ChinaValue  implements Serializable {

        public String Uername;
        public String DateTime;
        public String Income;
        public String Balance;
        public String Outgo;

    }

}
