package com.syvalio.nim_custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads the app's own (custom) chat attachments: the attachment keeps its JSON as sent.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(final String attach) {
        return new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return attach;
            }
        };
    }
}
