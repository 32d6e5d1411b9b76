package com.talletia.channel.bean;

/**
 * One entry of a sectioned photo list: a header (its title, and whether a "more" link shows) or a photo address.
 */
public class MySection {
    private boolean isHeader;
    private String header;
    private boolean isMore;
    private String t;

    public MySection(boolean isHeader, String header, boolean isMore) {
        this.isHeader = isHeader;
        this.header = header;
        this.isMore = isMore;
    }

    public MySection(String t) {
        this.t = t;
    }
}
