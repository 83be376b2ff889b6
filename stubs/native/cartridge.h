/* The cartridge stand-ins wtgoas.c and wtgapach.c hand each call on to the static method of the
   same name of cartridge.CartridgeHost (stubs/java), the host that holds the request their ref
   names; an exception it throws is left pending for the Java caller. */
#include <jni.h>

static jclass host(JNIEnv *env, const char *name, const char *sig, jmethodID *m)
{
  jclass cls = (*env)->FindClass(env, "cartridge/CartridgeHost");
  *m = cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, sig);
  return *m == NULL ? NULL : cls;
}

/* readHeader, getWRBURL */
static jstring host_string(JNIEnv *env, const char *name, jint ref)
{
  jmethodID m;
  jclass cls = host(env, name, "(I)Ljava/lang/String;", &m);
  return cls == NULL ? NULL : (*env)->CallStaticObjectMethod(env, cls, m, ref);
}

/* read, write */
static jint host_bytes(JNIEnv *env, const char *name, jint ref, jbyteArray b, jint off, jint len)
{
  jmethodID m;
  jclass cls = host(env, name, "(I[BII)I", &m);
  return cls == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, ref, b, off, len);
}

static void host_flush(JNIEnv *env, jint ref)
{
  jmethodID m;
  jclass cls = host(env, "flush", "(I)V", &m);
  if (cls != NULL)
    (*env)->CallStaticVoidMethod(env, cls, m, ref);
}
