/*
 * Stand-in for the Xiaomi MIMC SDK's one-to-one message (com.xiaomi.mimc): the type a send timeout hands on;
 * the callers read nothing of it.
 */
package com.xiaomi.mimc;

public class MIMCMessage {
}
