/*
 * Stand-in for the POS terminal's printer library libExtendFunctionJni-1.1.so (the natives of
 * com.obrotra.utils.ExtendFunction). There is no thermal printer here: the printer is always ready,
 * and what the app prints goes on a "paper" text file, the file named by the system property
 * lepos.paper (standard output when it is not set): text as sent, a new line for each line feed or
 * paper step, and a bracketed line for a QR code, a barcode or an image. Styles are accepted and not
 * shown.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static FILE *paper_open(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "lepos.paper"));
    FILE *f = stdout;
    if (path != NULL) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        f = fopen(p, "a");
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    return f;
}

static void paper_close(FILE *f) {
    if (f == NULL) {
        return;
    }
    if (f == stdout) {
        fflush(f);
    } else {
        fclose(f);
    }
}

/* writes prefix, the first len bytes of data (at most its length), suffix */
static jint paper_write(JNIEnv *env, const char *prefix, jbyteArray data, jint len, const char *suffix) {
    FILE *f = paper_open(env);
    if (f == NULL) {
        return 5;
    }
    fputs(prefix, f);
    if (data != NULL) {
        jsize n = (*env)->GetArrayLength(env, data);
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        fwrite(bytes, 1, (size_t) (len < n ? len : n), f);
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
    fputs(suffix, f);
    paper_close(f);
    return 0;
}

static jint paper_lines(JNIEnv *env, jint n) {
    FILE *f = paper_open(env);
    if (f == NULL) {
        return 5;
    }
    for (jint i = 0; i < n; i++) {
        fputc('\n', f);
    }
    paper_close(f);
    return 0;
}

/* the size in a WBMP header: type, fixed header, then width and height as multi-byte integers */
static jint wbmp_int(jbyte *b, jsize n, jsize *at) {
    jint v = 0;
    while (*at < n) {
        unsigned char c = (unsigned char) b[(*at)++];
        v = (v << 7) | (c & 0x7F);
        if ((c & 0x80) == 0) {
            break;
        }
    }
    return v;
}

#define FN(name) JNICALL Java_com_obrotra_utils_ExtendFunction_native_1##name

JNIEXPORT jint FN(ExtendFunctionInit)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint FN(printerInit)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint FN(stepPass)(JNIEnv *env, jobject self, jint lines) { return paper_lines(env, lines); }
JNIEXPORT jint FN(printerNewLine)(JNIEnv *env, jobject self) { return paper_lines(env, 1); }
JNIEXPORT jint FN(PrinterSetLineAlign)(JNIEnv *env, jobject self, jint mode) { return 0; }
JNIEXPORT jint FN(PrinterSetOverstriking)(JNIEnv *env, jobject self, jint mode) { return 0; }
JNIEXPORT jint FN(PrinterSetUnderline)(JNIEnv *env, jobject self, jint mode) { return 0; }
JNIEXPORT jint FN(setLineSpace)(JNIEnv *env, jobject self, jint pixels) { return 0; }
JNIEXPORT jint FN(setSectionSpace)(JNIEnv *env, jobject self, jint len) { return 0; }
JNIEXPORT jint FN(setLineSpaceDefault)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint FN(setCharDoubleWidth)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint FN(setCharDoubleHeight)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint FN(setCharFormatNormal)(JNIEnv *env, jobject self) { return 0; }

JNIEXPORT jint FN(printerChar)(JNIEnv *env, jobject self, jbyteArray text, jint len) {
    return paper_write(env, "", text, len, "");
}

JNIEXPORT jint FN(printerOneDemChar)(JNIEnv *env, jobject self, jbyteArray code, jint len) {
    return paper_write(env, "[条形码 ", code, len, "]\n");
}

JNIEXPORT jint FN(printerTwoDemChar)(JNIEnv *env, jobject self, jbyteArray code, jint len) {
    return paper_write(env, "[二维码 ", code, len, "]\n");
}

JNIEXPORT jint FN(printerCmdTransmit)(JNIEnv *env, jobject self, jbyteArray cmd, jint len) {
    return 0;
}

JNIEXPORT jint FN(printerBitmap)(JNIEnv *env, jobject self, jint width, jbyteArray data, jint size) {
    char line[64];
    snprintf(line, sizeof line, "[图片 宽%d]\n", (int) width);
    return paper_write(env, line, NULL, 0, "");
}

JNIEXPORT jint FN(PrinterBMPRudeData)(JNIEnv *env, jobject self, jbyteArray data, jint size) {
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    jsize at = 2;
    jint w = wbmp_int(b, n, &at);
    jint h = wbmp_int(b, n, &at);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    char line[64];
    snprintf(line, sizeof line, "[图片 %dx%d]\n", (int) w, (int) h);
    return paper_write(env, line, NULL, 0, "");
}

/* the Bluetooth Xprinter packers: the data is passed on unchanged */
static jint pack(JNIEnv *env, jbyteArray src, jint len, jbyteArray dst) {
    jsize n = (*env)->GetArrayLength(env, dst);
    jsize m = (*env)->GetArrayLength(env, src);
    jint copy = len < n ? len : n;
    copy = copy < m ? copy : m;
    jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
    (*env)->SetByteArrayRegion(env, dst, 0, copy, b);
    (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    return copy;
}

JNIEXPORT jint FN(BlueXprinter24BmpPack)(JNIEnv *env, jobject self, jbyteArray src, jint len, jbyteArray dst) {
    return pack(env, src, len, dst);
}

JNIEXPORT jint FN(BlueXprinterTwoDemPack)(JNIEnv *env, jobject self, jbyteArray src, jint len, jbyteArray dst) {
    return pack(env, src, len, dst);
}
