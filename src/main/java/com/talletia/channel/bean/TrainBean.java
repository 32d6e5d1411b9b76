package com.talletia.channel.bean;

import java.util.List;

/**
 * A top-level training category (videos, PPT) of mchIndex/trainResourceTypes, with its types.
 */
public class TrainBean {
    private String name;
    private List<TypesBean> types;

    public String getName() {
        return name;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
