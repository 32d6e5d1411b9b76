/*
 * Stand-in for the POS terminal's power library libZNGPower-2.0.so (the natives of
 * com.obrotra.utils.ZNGL1860Power): keeps the printer's and the smart card's power switch. A get
 * answers 1 while powered (as PrintPowerOnAndOffUtils reads it); on and off always succeed (0).
 */
#include <jni.h>

static volatile int printer_power = 0;
static volatile int smartcard_power = 0;

#define FN(name) JNICALL Java_com_obrotra_utils_ZNGL1860Power_##name

JNIEXPORT jint FN(PrinterPowerOn)(JNIEnv *env, jobject self) { printer_power = 1; return 0; }
JNIEXPORT jint FN(PrinterGetPower)(JNIEnv *env, jobject self) { return printer_power; }
JNIEXPORT jint FN(PrinterPowerOff)(JNIEnv *env, jobject self) { printer_power = 0; return 0; }
JNIEXPORT jint FN(SmartcardPowerOn)(JNIEnv *env, jobject self) { smartcard_power = 1; return 0; }
JNIEXPORT jint FN(SmartcardGetPower)(JNIEnv *env, jobject self) { return smartcard_power; }
JNIEXPORT jint FN(SmartcardPowerOff)(JNIEnv *env, jobject self) { smartcard_power = 0; return 0; }
