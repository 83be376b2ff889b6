/*
 * Plain stand-in for the native library wtgpwd, the native half of
 * oracle.lite.web.migrate.Migrate. The old password cipher is unknown, so decrypt recovers
 * nothing: it returns null, and Migrate leaves every stored password as it is.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_oracle_lite_web_migrate_Migrate_decrypt(JNIEnv *env, jclass cls, jstring s)
{
  return NULL;
}
