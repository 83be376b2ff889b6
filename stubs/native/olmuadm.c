/*
 * Plain stand-in for the native library olmuadm, the native half of
 * oracle.lite.web.util.MSAdminToolNative. There is no service manager here, so starting and
 * stopping the local service report success: the state the service is then in, as
 * ServerShutdown numbers it (START 0, STOP 1).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_MSAdminToolNative_startService(JNIEnv *env, jclass cls)
{
  return 0;
}

JNIEXPORT jint JNICALL Java_oracle_lite_web_util_MSAdminToolNative_stopService(JNIEnv *env, jclass cls)
{
  return 1;
}
