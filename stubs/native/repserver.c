/*
 * Plain stand-in for the replication queue of the native library wtgos, the native half of
 * oracle.lite.web.RepServer (/repcartx). The replication itself runs in the oracle.lite.jrc
 * stand-in, so no engine answers the client's message files here: replicate takes a message that
 * was saved, and isAvailable reports whether an answer file is there to be sent.
 */
#include <jni.h>
#include <unistd.h>

static jboolean readable(JNIEnv *env, jstring path)
{
  const char *p = (*env)->GetStringUTFChars(env, path, NULL);
  jboolean r;

  if (p == NULL)
    return JNI_FALSE;
  r = access(p, R_OK) == 0 ? JNI_TRUE : JNI_FALSE;
  (*env)->ReleaseStringUTFChars(env, path, p);
  return r;
}

/* The engine's instances, queue and log: there is no engine to size. */
JNIEXPORT void JNICALL Java_oracle_lite_web_RepServer_init(JNIEnv *env, jobject self, jint maxInstances,
    jint queueSize, jboolean enableLog)
{
}

JNIEXPORT jboolean JNICALL Java_oracle_lite_web_RepServer_replicate(JNIEnv *env, jobject self, jstring path)
{
  return readable(env, path);
}

JNIEXPORT jboolean JNICALL Java_oracle_lite_web_RepServer_isAvailable(JNIEnv *env, jobject self, jstring path)
{
  return readable(env, path);
}
