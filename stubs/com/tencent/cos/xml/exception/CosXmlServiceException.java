/*
 * Stand-in for Tencent COS's server-side failure (com.tencent.cos.xml.exception); the transfer stand-in
 * reports every failure as a client exception, so none is made here.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
