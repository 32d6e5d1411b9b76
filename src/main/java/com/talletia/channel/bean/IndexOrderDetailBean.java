package com.talletia.channel.bean;

/**
 * A channel order's detail (channelOrder/getChannelOrderDetail); IndexOrderDetailActivity keeps a field of this
 * type and reads the reply's fields straight from the JSON.
 */
public class IndexOrderDetailBean {
}
