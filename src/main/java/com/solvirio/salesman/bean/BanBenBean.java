package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * The client upgrade entry (user-center/clientupgrade/queryMenu): jsonUrl is the update description XUpdate reads.
 */
public class BanBenBean implements Serializable {
    private String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }

}
