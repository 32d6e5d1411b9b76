/*
 * Stand-in for NetEase NIM's image attachment (com.netease.nimlib.sdk.msg.attachment).
 */
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
}
