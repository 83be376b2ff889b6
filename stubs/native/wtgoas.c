/*
 * Plain stand-in for the native library wtgoas, the web server request broker's (WRB) half of
 * oracle.lite.web.WRBInputStream and WRBOutputStream: the broker is not had, so each call goes to
 * cartridge.CartridgeHost, the stand-in host (cartridge.h).
 */
#include "cartridge.h"

JNIEXPORT jstring JNICALL Java_oracle_lite_web_WRBInputStream_readHeader(JNIEnv *env, jobject self, jint ref)
{
  return host_string(env, "readHeader", ref);
}

JNIEXPORT jstring JNICALL Java_oracle_lite_web_WRBInputStream_getWRBURL(JNIEnv *env, jobject self, jint ref)
{
  return host_string(env, "getWRBURL", ref);
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_WRBInputStream_read(JNIEnv *env, jobject self, jint ref, jbyteArray b, jint off, jint len)
{
  return host_bytes(env, "read", ref, b, off, len);
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_WRBOutputStream_write(JNIEnv *env, jobject self, jint ref, jbyteArray b, jint off, jint len)
{
  return host_bytes(env, "write", ref, b, off, len);
}

JNIEXPORT void JNICALL Java_oracle_lite_web_WRBOutputStream_flush(JNIEnv *env, jobject self, jint ref)
{
  host_flush(env, ref);
}

JNIEXPORT void JNICALL Java_oracle_lite_web_WRBOutputStream_writeHeaders(JNIEnv *env, jobject self, jint ref, jstring headers)
{
  jmethodID m;
  jclass cls = host(env, "writeHeaders", "(ILjava/lang/String;)V", &m);
  if (cls != NULL)
    (*env)->CallStaticVoidMethod(env, cls, m, ref, headers);
}

JNIEXPORT void JNICALL Java_oracle_lite_web_WRBOutputStream_sendError(JNIEnv *env, jobject self, jint ref, jint code, jstring message)
{
  jmethodID m;
  jclass cls = host(env, "sendError", "(IILjava/lang/String;)V", &m);
  if (cls != NULL)
    (*env)->CallStaticVoidMethod(env, cls, m, ref, code, message);
}

JNIEXPORT void JNICALL Java_oracle_lite_web_WRBOutputStream_sendRedirect(JNIEnv *env, jobject self, jint ref, jstring url)
{
  jmethodID m;
  jclass cls = host(env, "sendRedirect", "(ILjava/lang/String;)V", &m);
  if (cls != NULL)
    (*env)->CallStaticVoidMethod(env, cls, m, ref, url);
}
