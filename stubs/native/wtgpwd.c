/*
 * Plain stand-in for the native library wtgpwd, the native half of
 * oracle.lite.web.migrate.Migrate. The old password cipher is unknown, so decrypt takes a stored
 * password in the old form (Migrate hands on only those that do not start with '-') as its clear
 * text: Migrate re-encrypts it with JupEncrypt, and the user logs on with it.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_oracle_lite_web_migrate_Migrate_decrypt(JNIEnv *env, jclass cls, jstring s)
{
  return s;
}
