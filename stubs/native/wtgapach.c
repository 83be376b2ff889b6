/*
 * Plain stand-in for the native library wtgapach, the Apache module's half of
 * oracle.lite.web.ApacheInputStream and ApacheOutputStream: the module is not had, so each call
 * goes to cartridge.CartridgeHost, the stand-in host (cartridge.h).
 */
#include "cartridge.h"

JNIEXPORT jstring JNICALL Java_oracle_lite_web_ApacheInputStream_readHeader(JNIEnv *env, jobject self, jint ref)
{
  return host_string(env, "readHeader", ref);
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_ApacheInputStream_read(JNIEnv *env, jobject self, jint ref, jbyteArray b, jint off, jint len)
{
  return host_bytes(env, "read", ref, b, off, len);
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_ApacheOutputStream_write(JNIEnv *env, jobject self, jint ref, jbyteArray b, jint off, jint len)
{
  return host_bytes(env, "write", ref, b, off, len);
}

JNIEXPORT void JNICALL Java_oracle_lite_web_ApacheOutputStream_flush(JNIEnv *env, jobject self, jint ref)
{
  host_flush(env, ref);
}
