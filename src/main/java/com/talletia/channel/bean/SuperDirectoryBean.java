/*
 * Holds one section of the older catalogue's search results: its name, plus its parts as ItemsBean
 * records. Each part carries its brand, item number, description, image list, name/value
 * properties and auto_params. Each AutoParamsBean pairs an auto_text with a list of
 * ParamTextsBean, each holding a single param_text. Every level is read-only through getters. None
 * of the lists has an initializer or setter in this file, so a missing level shows up as null.
 */
package com.talletia.channel.bean;

import java.util.List;

/**
 * A section (part category) of the older catalogue's search results with its parts.
 */
public class SuperDirectoryBean {
    private String name;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One part of the section; its images is a plain list of strings, while properties and
     * auto_params hold nested records.
     */
    public static class ItemsBean {
        private String brand_name;
        private String item_no;
        private String desc;
        private List<String> images;
        private List<PropertiesBean> properties;
        private List<AutoParamsBean> auto_params;

        public String getBrand_name() {
            return brand_name;
        }

        public String getItem_no() {
            return item_no;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getImages() {
            return images;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public List<AutoParamsBean> getAuto_params() {
            return auto_params;
        }

        /**
         * A single name/value pair describing the part.
         */
        public static class PropertiesBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * One auto_text with the param_text entries listed under it; a part can have several of
         * these.
         */
        public static class AutoParamsBean {
            private String auto_text;
            private List<ParamTextsBean> param_texts;

            public String getAuto_text() {
                return auto_text;
            }

            public List<ParamTextsBean> getParam_texts() {
                return param_texts;
            }

            public static class ParamTextsBean {
                private String param_text;

                public String getParam_text() {
                    return param_text;
                }
            }
        }
    }
}
